/*
 * Click handler that first dismisses its dialog and then calls the waiting activity's
 * resume-matching routine, so the dialog is closed before matching resumes.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.ActivityPKWaiting;

public class WaitingCancelConfirmListener implements View.OnClickListener {

    final ActivityPKWaiting activity;
    final AlertDialog dialog;

    public WaitingCancelConfirmListener(ActivityPKWaiting activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ActivityPKWaiting.callResumeMatching(activity);
    }
}
