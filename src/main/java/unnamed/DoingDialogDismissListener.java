/*
 * Click handler that only dismisses the AlertDialog it was built with.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.ActivityPKDoing;

public class DoingDialogDismissListener implements View.OnClickListener {
    final ActivityPKDoing activity;
    /**
     * Dialog closed by onClick; it must exist before this listener is constructed, since the field
     * is final.
     */
    final AlertDialog dialog;

    public DoingDialogDismissListener(ActivityPKDoing activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
