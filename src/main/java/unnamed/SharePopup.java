/*
 * Shows a share dialog and sends the current share content to the target picked by tapping an
 * icon, or copies its link. show stores the content in a static field, creates a fresh
 * ShareManager and inflates a layout. On the first call it builds the dialog from that layout; on
 * later calls it shows the existing dialog again. Each icon click reaches onClick, which hands the
 * content to the matching ShareManager method and then dismisses the dialog. A tap elsewhere on
 * the layout dismisses it through SharePopupDismissListener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;

public class SharePopup implements View.OnClickListener {

    /**
     * This field is static, so the content from the most recent show call on any instance is what
     * every instance shares and what getShareUrl reads. getShareUrl therefore needs show to have
     * run once.
     */
    static ShareContent shareData;

    protected ImageView qqButton;
    protected ImageView qzoneButton;
    protected ImageView wxFriendButton;
    protected ImageView wxCircleButton;
    protected ImageView weiboButton;
    protected ImageView copyButton;

    public static String getShareUrl() {
        return shareData.getTargetUrl();
    }

    public ShareManager shareHelper;
    LinearLayout titleLayout;

    /**
     * titleLayout is set only in show's first-time branch, so this must be called after show.
     */
    public void setTitleVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
    }

    AlertDialog dialog;
    Activity activity;

    public void show(Activity activity, ShareContent shareData) {
        this.activity = activity;
        SharePopup.shareData = shareData;
        shareHelper = new ShareManager();
        shareHelper.init(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.pop_window_share, null);
        TextView title = (TextView) view.findViewById(R.id.tv_sh_title);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_share_content);
        title.setText("分享给好友");
        contentTv.setText("好东西当然要分享啦，赶紧安利给小伙伴们！");
        // The dialog is built, and its title and icons bound, only on the first show. Later calls
        // just show it again.
        if (dialog == null) {
            titleLayout = (LinearLayout) view.findViewById(R.id.ll_top_title);
            bindViews(view);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // A tap on the dialog's content outside the icons dismisses it; taps on the icons are
            // handled by onClick.
            view.setOnClickListener(new SharePopupDismissListener(this));
            builder.setView(view);
            dialog = builder.show();
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    protected void bindViews(View v) {
        qqButton = (ImageView) v.findViewById(R.id.iv_qq);
        qzoneButton = (ImageView) v.findViewById(R.id.iv_qzone);
        wxFriendButton = (ImageView) v.findViewById(R.id.iv_wx_friend);
        wxCircleButton = (ImageView) v.findViewById(R.id.iv_wx_circle);
        weiboButton = (ImageView) v.findViewById(R.id.iv_weibo);
        copyButton = (ImageView) v.findViewById(R.id.iv_copy);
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
            shareHelper.shareToQQ(shareData);
        } else if (v == qzoneButton) {
            shareHelper.shareToQZone(shareData);
        } else if (v == wxFriendButton) {
            shareHelper.shareToWeixin(shareData);
        } else if (v == wxCircleButton) {
            shareHelper.shareToWeixinCircle(shareData);
        } else if (v == weiboButton) {
            shareHelper.shareToWeibo(shareData);
        } else if (v == copyButton) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the target URL of the stored content and shows a confirmation toast throttled
            // to 1000 ms.
            cmb.setText(getShareUrl());
            ToastUtil.showThrottledToast("已复制链接", 1000);
        }
        dialog.dismiss();
    }

}
