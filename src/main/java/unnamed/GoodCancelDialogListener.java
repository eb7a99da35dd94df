/*
 * Cancel button handler for a dialog on the post detail screen. It only dismisses the dialog it
 * was built with.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.circle.activity.CirclePostDetailActivity;

public class GoodCancelDialogListener implements View.OnClickListener {

    final CirclePostDetailActivity activity;
    final AlertDialog dialog;

    public GoodCancelDialogListener(CirclePostDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
