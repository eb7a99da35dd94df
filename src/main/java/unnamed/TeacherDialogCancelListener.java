/*
 * When the dialog it is attached to is cancelled, stops the activity's pending order request. The
 * null check lets a cancel with no order request pass without effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.ActivityTeacherDetail;

/*
 * Cancels the pending request when the dialog is cancelled
 */
public class TeacherDialogCancelListener implements DialogInterface.OnCancelListener {
    final ActivityTeacherDetail detail;

    public TeacherDialogCancelListener(ActivityTeacherDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (ActivityTeacherDetail.getOrderRequest(detail) != null) {
            ActivityTeacherDetail.getOrderRequest(detail).cancel();
        }
    }
}
