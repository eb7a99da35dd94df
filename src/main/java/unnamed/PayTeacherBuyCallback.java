/*
 * Handles the purchase response on the pay-teacher screen, and both paths first hide the loading
 * dialog. Success needs non-null data whose code equals ApiConstants.zeroString. It then removes
 * the stored top id for this service id, opens a private RongIM conversation when the teacher id
 * and name are both known, and finishes the activity.
 */
package unnamed;

import com.dranetra.activity.PayTeacherActivity;
import com.dranetra.model.MyCourseBuyModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 支付老师购买回调
 */
public class PayTeacherBuyCallback implements ResultCallback {

    final PayTeacherActivity activity;

    public PayTeacherBuyCallback(PayTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        DialogManager.getInstance().dismiss();
        ToastUtil.showThrottledToast("购买失败", 1000);
    }

    @Override
    public <T> void onSuccess(T data, int code) {
        DialogManager.getInstance().dismiss();

        if (data != null) {
            // Unchecked cast: data must be a MyCourseBuyModel, and any other type throws
            // ClassCastException here.
            MyCourseBuyModel model = (MyCourseBuyModel) data;
            if (ApiConstants.zeroString.equals(model.code)) { // 购买成功
                ToastUtil.showThrottledToast("购买成功", 1000);
                // Uses the same key that PayTeacherOrderCallback writes: TOP_ID_EXTRA followed by
                // the service id.
                PreferenceStore.removePref(PayTeacherActivity.TOP_ID_EXTRA + PayTeacherActivity.getSerId(activity));
                // 购买后开始会话聊天
                if (PayTeacherActivity.getTeacherId(activity) != null && PayTeacherActivity.getTeacherName(activity) != null) {
                    RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, PayTeacherActivity.getTeacherId(activity), PayTeacherActivity.getTeacherName(activity));
                }
                // Finishes even when no conversation was started because the teacher id or name
                // was null.
                activity.finish();
            } else {
                ToastUtil.showThrottledToast("购买失败", 1000);
            }
        } else {
            ToastUtil.showThrottledToast("购买失败", 1000);
        }
    }

}
