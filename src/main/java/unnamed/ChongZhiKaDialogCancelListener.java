/*
 * Cancel listener for a dialog of RechargeChongZhiKaPayActivity: when the dialog is cancelled, it
 * stops the activity's current request task.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.RechargeChongZhiKaPayActivity;

public class ChongZhiKaDialogCancelListener implements DialogInterface.OnCancelListener {

    final RechargeChongZhiKaPayActivity activity;

    public ChongZhiKaDialogCancelListener(RechargeChongZhiKaPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // No request task may exist yet, so cancelling only happens when one is present.
        if (activity.getRequestTask() != null) {
            activity.getRequestTask().cancel();
        }
    }
}
