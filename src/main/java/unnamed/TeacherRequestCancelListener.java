/*
 * Counterpart of TeacherDialogCancelListener for follow requests. Cancelling the dialog stops the
 * activity's follow request if one exists, and otherwise does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.ActivityTeacherDetail;

/**
 * Cancels the pending request when the dialog is cancelled
 */
public class TeacherRequestCancelListener implements DialogInterface.OnCancelListener {
    final ActivityTeacherDetail detail;

    public TeacherRequestCancelListener(ActivityTeacherDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(ActivityTeacherDetail.getFollowRequest(detail) != null) {
            ActivityTeacherDetail.getFollowRequest(detail).cancel();
        }
    }
}
