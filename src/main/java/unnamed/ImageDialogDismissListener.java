/*
 * Click handler that only closes the AlertDialog it was built with, on the content screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.MicroGuidanceContentActivity;

public class ImageDialogDismissListener implements View.OnClickListener {

    final MicroGuidanceContentActivity activity;
    final AlertDialog dialog;

    public ImageDialogDismissListener(MicroGuidanceContentActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
