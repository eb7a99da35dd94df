/*
 * Click handler that dismisses the given AlertDialog and then finishes RechargeSmsPayActivity.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.RechargeSmsPayActivity;

public class RechargeSmsDialogFinishListener implements View.OnClickListener {

    final RechargeSmsPayActivity activity;
    final AlertDialog dialog;

    public RechargeSmsDialogFinishListener(RechargeSmsPayActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps the dialog from outliving the window of the activity being
        // finished.
        dialog.dismiss();
        activity.finish();
    }
}
