/*
 * Cancel listener for a dialog on the pay-teacher screen; when that dialog is cancelled, it
 * cancels the activity's pending pay-info request, if there is one.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.PayTeacherActivity;

/**
 * 支付老师取消监听器
 */
public class PayTeacherCancelListener implements DialogInterface.OnCancelListener {

    final PayTeacherActivity activity;

    public PayTeacherCancelListener(PayTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PayTeacherActivity.getPayInfoRequest(activity) != null) {
            PayTeacherActivity.getPayInfoRequest(activity).cancel();
        }
    }

}
