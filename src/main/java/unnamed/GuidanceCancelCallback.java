/*
 * Handles the reply to cancelling a tutoring session. It dismisses the progress dialog and toasts
 * the outcome. On code 0 it also posts a RefreshEvent on the Rong event bus so that subscribers
 * reload their state.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.MicroGuidanceDetailActivity;

import io.rong.imkit.RongContext;

public class GuidanceCancelCallback extends TutorSessionTask {

    final MicroGuidanceDetailActivity activity;

    public GuidanceCancelCallback(MicroGuidanceDetailActivity activity, String tutorId, String sId) {
        super(tutorId, sId);
        this.activity = activity;
    }

    @Override
    protected void onResult(String message, int code) {
        DialogManager.getInstance().dismiss();
        if (code != 0) {
            ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "取消失败" : message);
        } else {
            ToastUtil.showShortToast("取消成功");
            RongContext.getInstance().getEventBus().post(new RefreshEvent());
        }
    }
}
