/*
 * Click handler that dismisses the given AlertDialog and then finishes the activity it belongs to.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.RechargeChongZhiKaPayActivity;

public class ChongZhiKaDialogFinishListener implements View.OnClickListener {

    final RechargeChongZhiKaPayActivity activity;
    final AlertDialog dialog;

    public ChongZhiKaDialogFinishListener(RechargeChongZhiKaPayActivity activity, AlertDialog dialog) {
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
