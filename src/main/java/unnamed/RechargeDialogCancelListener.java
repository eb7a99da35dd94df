/*
 * Cancel listener that stops the RechargeActivity bean list request when its dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.RechargeActivity;

public class RechargeDialogCancelListener implements DialogInterface.OnCancelListener {

    final RechargeActivity activity;

    public RechargeDialogCancelListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The request may not exist yet, so it is cancelled only when present.
        if (RechargeActivity.getBeanListRequest(activity) != null) {
            RechargeActivity.getBeanListRequest(activity).cancel();
        }
    }
}
