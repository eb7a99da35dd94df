/*
 * Click handler that only closes the AlertDialog it was built with.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.MicroGuidanceDetailActivity;

public class GuidanceDialogDismissListener implements View.OnClickListener {

    final MicroGuidanceDetailActivity activity;
    final AlertDialog dialog;

    public GuidanceDialogDismissListener(MicroGuidanceDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
