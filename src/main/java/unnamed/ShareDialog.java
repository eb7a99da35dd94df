/*
 * Shows a share sheet with six icons; a tap either sends the current share content to one platform
 * or copies an invite link. show stores the activity and content, creates a fresh ShareManager,
 * and fills the title and message from the user's invite code. It builds the dialog only on first
 * use. onClick finds the tapped icon by comparing it with the bound views, then dismisses the
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.ConfigModel;

public class ShareDialog implements View.OnClickListener {

	protected ImageView qqButton;
	protected ImageView weiboButton;
	protected ImageView wxCircleButton;
	protected ImageView wxFriendButton;
	protected ImageView qzoneButton;
	protected ImageView copyButton;

	/**
	 * Static, so onClick in any instance shares the content from the latest show call.
	 */
	static ShareContent shareInfo;

	public ShareManager shareManager;

	Dialog dialog;
	Activity activity;

	public static String buildInviteLink(){
		StringBuilder linkString = new StringBuilder();
		String uid = UserManager.getInstance().getUid();
		// A missing uid becomes "0", so a user without an id still gets a link.
		if (uid == null||uid.length()==0) {
			uid = "0";
		}
		try {
			uid = DesCrypto.encrypt(uid);
		} catch (Exception e) {
			// If encryption throws, the plain uid is appended instead.
			e.printStackTrace();
		}
		// Replacing + and / keeps the ciphertext from clashing with URL syntax.
		uid = uid.replace("+", "-").replace("/", "_");
		linkString.append(ApiConstants.inviteCodePageUrl);
		linkString.append(uid);
		return linkString.toString();
	}

	public void show(final Activity activity,ShareContent shareInfo) {
		this.activity = activity;
		ShareDialog.shareInfo = shareInfo;
		this.shareManager = new ShareManager();
		this.shareManager.init(activity);

		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.pop_window_share, null);

		TextView tvTitle=(TextView)view.findViewById(R.id.tv_sh_title);
		TextView tvMsg=(TextView)view.findViewById(R.id.tv_share_content);
		String code = UserManager.getInstance().getUid();

			if(StringUtil.isNotBlank(code)){
				// Pads a non-blank uid with leading zeros to seven characters: "42" becomes
				// "0000042", and a uid of seven or more characters is unchanged.
				for (int i = code.length(); i < 7; i++) {
					code = "0" + code;
				}
			}

		// A code stored under the uid plus SP_NEW_INVITE_CODE overrides the padded uid.
		String storedCode = PreferenceStore.getStringPref(UserManager.getInstance().getUid() + ConfigModel.SP_NEW_INVITE_CODE);
		if(StringUtil.isNotBlank(storedCode)){
			code = storedCode;
		}
		// With no code at all, the sheet shows generic share text instead of an invite code.
		if(StringUtil.isBlank(code)){
			tvTitle.setText("分享给好友");
			tvMsg.setText("好东西当然要分享啦，赶紧安利给小伙伴们！");
		}else {
			tvTitle.setText("邀请码:"+code);
			int inviteScore = PreferenceStore.getIntPref(ConfigModel.SP_STU_INVITE_GIFT_SCORE);
			// When the reward score is zero or less, the message keeps its layout text and a
			// throttled toast asks the user to check the network.
			if(inviteScore>0){
				tvMsg.setText("使用邀请码，成功邀请一位好友注册使用，你将获得"+inviteScore+"学豆奖励！");
			}else {
				ToastUtil.showThrottledToast("获取参数失败，请确认能正常联网，重启应用后再试。", 1000);
			}
		}

		// Only the first call binds the icons, creates the dialog and attaches the tap-to-dismiss
		// listener. Later calls reshow the existing dialog.
		if(dialog==null){
			bindViews(view);
			view.setOnClickListener(new ShareDialogDismissListener(this));
			dialog = DeviceUtils2.showViewDialog(activity,view);
		}else{
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}

	protected void bindViews(View view){
		qqButton = (ImageView) view.findViewById(R.id.iv_qq);
		qzoneButton = (ImageView) view.findViewById(R.id.iv_qzone);
		wxFriendButton = (ImageView) view.findViewById(R.id.iv_wx_friend);
		wxCircleButton = (ImageView) view.findViewById(R.id.iv_wx_circle);
		weiboButton = (ImageView) view.findViewById(R.id.iv_weibo);
		copyButton = (ImageView) view.findViewById(R.id.iv_copy);
		qqButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
		wxFriendButton.setOnClickListener(this);
		wxCircleButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == qqButton) {
			shareManager.shareToQQ(shareInfo);
		} else if (v == qzoneButton) {
			shareManager.shareToQZone(shareInfo);
		} else if (v == wxFriendButton) {
			shareManager.shareToWeixin(shareInfo);
		} else if (v == wxCircleButton) {
			shareManager.shareToWeixinCircle(shareInfo);
		} else if (v == weiboButton) {
			shareManager.shareToWeibo(shareInfo);
		}else if (v == copyButton) {
			// The copy icon puts the invite link on the clipboard, not the share content.
			ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(buildInviteLink());
			ToastUtil.showThrottledToast("已复制链接", 1000);
		}
		// Runs after every tap, including the copy icon, so the sheet closes whatever was chosen.
		dialog.dismiss();
	}
}
