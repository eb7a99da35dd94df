/*
 * Handles the reply to editing the autograph and regulation of a circle: it closes the loading
 * dialog, shows the server message or a default hint, and reloads the card only when code is 0.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.circle.activity.CircleCardActivity;

public class ModifyResultCallback extends CircleEditTask {

    final CircleCardActivity activity;

    public ModifyResultCallback(CircleCardActivity activity, String cid, String autograph, String regulation) {
        super(cid, autograph, regulation);
        this.activity = activity;
    }

    @Override
    public void onResult(String msg, int code) {
        DialogManager.getInstance().dismiss();
        // Any nonzero code counts as failure and leaves the card as it was.
        if (code != 0) {
            ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "修改失败" : msg);
        } else {
            ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "修改成功" : msg);
            CircleCardActivity.loadCard(this.activity);
        }
    }
}
