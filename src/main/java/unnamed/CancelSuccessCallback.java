package unnamed;

import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.model.CommonModel;

/**
 * Callback for a cancel request; shows a toast on success
 */
public class CancelSuccessCallback implements ResultCallback {
    final ActivityTeacherDetail detail;
    final boolean showToast;

    public CancelSuccessCallback(ActivityTeacherDetail detail, boolean showToast) {
        this.detail = detail;
        this.showToast = showToast;
    }

    @Override
    public void onError(Exception error) {
        DialogManager.getInstance().dismiss();
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        // The order request is cancelled on any success before the result is checked, so it must
        // be non-null here.
        ActivityTeacherDetail.getOrderRequest(detail).cancel();
        if (result != null) {
            final CommonModel model = (CommonModel) result;
            // The toast needs both showToast and a code equal to ApiConstants.zeroString. A null result shows
            // nothing.
            if (showToast && ApiConstants.zeroString.equals(model.code)) {
                ToastUtil.showShortToast("取消成功");
            }
        }
    }
}
