/*
 * Click listener that closes the AlertDialog given at construction whenever the view it is
 * attached to is tapped.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.ActivityTeacherDetail;

/**
 * Listener for dismissing a dialog
 */
public class DialogDismissListener implements View.OnClickListener {
    final ActivityTeacherDetail detail;
    final AlertDialog dialog;

    public DialogDismissListener(ActivityTeacherDetail detail, AlertDialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
