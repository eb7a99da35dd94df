/*
 * Click handler that only dismisses the given AlertDialog and keeps RechargeSmsPayActivity open,
 * unlike RechargeSmsDialogFinishListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.RechargeSmsPayActivity;

public class RechargeSmsDialogDismissListener implements View.OnClickListener {

    final RechargeSmsPayActivity activity;
    final AlertDialog dialog;

    public RechargeSmsDialogDismissListener(RechargeSmsPayActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
