/*
 * Cancel listener that stops the RechargeActivity order request when its dialog is cancelled. The
 * order request must already exist by then, since it is used without a check.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.RechargeActivity;

public class RechargeProgressCancelListener implements DialogInterface.OnCancelListener {

    final RechargeActivity activity;

    public RechargeProgressCancelListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RechargeActivity.getOrderRequest(activity).cancel();
    }
}
