/*
 * Handles the reply to a follow or unfollow action on CircleCardActivity and picks the hint text
 * by cancelMode. On success it reloads the card and posts a ReplyRefreshEvent on the default
 * EventBus; on failure it only shows a toast.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.circle.activity.CircleCardActivity;

import de.greenrobot.event.EventBus;

public class FollowResultCallback extends CircleActionTask{

    final CircleCardActivity activity;
    final boolean cancelMode;
    public FollowResultCallback(CircleCardActivity activity, String cid, String act, boolean isCancel) {
        super(cid, act);
        this.activity = activity;
        this.cancelMode = isCancel;
    }

    @Override
    public void onResult(String msg, int code) {
        DialogManager.getInstance().dismiss();
        String successHint = cancelMode?"取消成功":"关注成功";
        // Any nonzero code counts as failure. In both branches a non-empty server message is shown
        // instead of the built-in hint.
        if(code != 0) {
            String failHint = cancelMode?"取消失败":"关注失败";
            ToastUtil.showShortToast(TextUtils.isEmpty(msg)?failHint:msg);
        }else {
            ToastUtil.showShortToast(TextUtils.isEmpty(msg)?successHint:msg);
            CircleCardActivity.loadCard(this.activity);
            EventBus.getDefault().post(new ReplyRefreshEvent());
        }
    }
}
