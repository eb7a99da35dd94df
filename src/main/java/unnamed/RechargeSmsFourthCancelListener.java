/*
 * Cancel listener that stops the Unicom token request of RechargeSmsPayActivity when its dialog is
 * cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.RechargeSmsPayActivity;

public class RechargeSmsFourthCancelListener implements DialogInterface.OnCancelListener {

    final RechargeSmsPayActivity activity;

    public RechargeSmsFourthCancelListener(RechargeSmsPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The request may not have been started, so it is cancelled only when present.
        if (RechargeSmsPayActivity.getUnicomTokenRequest(activity) != null) {
            RechargeSmsPayActivity.getUnicomTokenRequest(activity).cancel();
        }
    }
}
