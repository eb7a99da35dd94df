/*
 * Confirms a pending tutoring purchase. A click closes the dialog, places the order for whichever
 * pending service is set, clears its saved preference and finishes the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.activity.PayTeacherActivity;

/**
 * Confirmation listener for teacher payment
 */
public class TeacherPayConfirmListener implements View.OnClickListener {
    final ActivityTeacherDetail detail;
    final AlertDialog dialog;

    public TeacherPayConfirmListener(ActivityTeacherDetail detail, AlertDialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    /**
     * An empty string marks no pending order, and the weekly order wins when both are set. E.g.
     * week "" and month "m1" orders m1 and removes TOP_ID_EXTRA plus the monthly service id.
     */
    private void submitPayment(Object result) {
        if (!ActivityTeacherDetail.getPendingWeekOrder(detail).equals("")) {
            detail.requestTutorOrder(ActivityTeacherDetail.getPendingWeekOrder(detail), true);
            PreferenceStore.removePref(PayTeacherActivity.TOP_ID_EXTRA
                + ActivityTeacherDetail.getServiceTypeWeek(detail));
        } else if (!ActivityTeacherDetail.getPendingMonthOrder(detail).equals("")) {
            detail.requestTutorOrder(ActivityTeacherDetail.getPendingMonthOrder(detail), true);
            PreferenceStore.removePref(PayTeacherActivity.TOP_ID_EXTRA
                + ActivityTeacherDetail.getServiceTypeMonth(detail));
        }
        // The activity finishes even when neither order is pending.
        detail.finish();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the order is placed and the activity finishes.
        dialog.dismiss();
        submitPayment(null);
    }
}
