/*
 * Shows a share dialog with six icons and sends each icon tap either to a ShareManager target or
 * to the clipboard, then dismisses the dialog. show must be called before any click, because it
 * sets the activity, content and sender that onClick uses. The dialog is built once and reused.
 * Static helpers build share links by encrypting a user id, or a user id plus a pk id, replacing
 * two characters, and appending the result to a page URL.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dranetra.R;

// 分享到微信好友，微信朋友圈，QQ，QQ空间，微博，复制链接
public class ShareDialog2 implements View.OnClickListener{

	Activity activity;
	private ImageView wxFriendIcon;
	private ImageView wxCircleIcon;
	private ImageView qqIcon;
	private ImageView qzoneIcon;
	private ImageView weiboIcon;
	private ImageView copyIcon;
	
	ShareContent content;
	private ShareManager shareSender;
	AlertDialog dialog;
	
	/*
	 * 用户id加密后拼接成分享链接
	 */
	public static String buildDefaultShareUrl(){
		String uid = UserManager.getInstance().getUid();
		if(uid==null||uid.length()==0){
			uid = "0";
		}
		String ret = uid;
		try {
			ret = DesCrypto.encrypt(uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ret = ret.replace("+", "-").replace("/", "_");
		return ApiConstants.pkRankingPageUrl+ret;
	}
	
	public static String buildShareUrl(String pkId){
		// The source text is the uid, a hyphen and the pkId; for example, uid 42 with pkId 7 gives
		// "42-7" before encryption.
		String src = UserManager.getInstance().getUid()+"-"+pkId;
		if(src==null||src.length()==0){
			src = "0";
		}
		String ret = src;
		try {
			ret = DesCrypto.encrypt(ret);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ret = ret.replace("+", "-").replace("/", "_");
		return ApiConstants.pkResultPageUrl+ret;
	}
	
	private void bindViews(View v){
		qqIcon= (ImageView) v.findViewById(R.id.iv_qq);
		qzoneIcon = (ImageView) v.findViewById(R.id.iv_qzone);
		wxFriendIcon = (ImageView) v.findViewById(R.id.iv_wx_friend);
		wxCircleIcon = (ImageView) v.findViewById(R.id.iv_wx_circle);
		weiboIcon = (ImageView) v.findViewById(R.id.iv_weibo);
		copyIcon = (ImageView) v.findViewById(R.id.iv_copy);
		
		qqIcon.setOnClickListener(this);
		qzoneIcon.setOnClickListener(this);
		wxFriendIcon.setOnClickListener(this);
		wxCircleIcon.setOnClickListener(this);
		copyIcon.setOnClickListener(this);
		weiboIcon.setOnClickListener(this);
	}
	
	public void show(Activity activity, ShareContent content){
		this.activity = activity;
		this.content = content;
		// A new ShareManager is created and initialised on every show, even when the existing
		// dialog is reused.
		shareSender = new ShareManager();
		shareSender.init(activity);
		
		// Only the first call inflates the view, binds its icons and builds the dialog from it.
		// Later calls reshow the existing dialog.
		if(dialog==null){
			final View v = activity.getLayoutInflater().inflate(R.layout.pop_window_share_question, null);
			bindViews(v);
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			
			// Tapping the dialog's root view outside the icons dismisses it through
			// ShareDialogClickListener.
			v.setOnClickListener(new ShareDialogClickListener(this));
			builder.setView(v);
			dialog = builder.show();
			dialog.setCanceledOnTouchOutside(true);
		}else{
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}

	}
	
	@Override
	public void onClick(View v) {
		if(v==qqIcon){
			shareSender.shareToQQ(content);
		}else if(v==qzoneIcon){
			shareSender.shareToQZone(content);
		}else if(v==wxFriendIcon){
			shareSender.shareToWeixin(content);
		}else if(v==wxCircleIcon){
			shareSender.shareToWeixinCircle(content);
		}else if(v==weiboIcon){
			shareSender.shareToWeibo(content);
		}else if(v==copyIcon){
			try{
				ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		        cm.setText(content.getTargetUrl());
		        ToastUtil.showThrottledToast("已复制链接", 1000);
			}catch(Exception e){
				e.printStackTrace();
				}
		}
		// Every tap ends by dismissing the dialog, including a view that matched none of the
		// icons.
		dialog.dismiss();
		
	}

}
