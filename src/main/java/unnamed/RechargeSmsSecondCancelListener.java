/*
 * Cancel listener that stops the config request of RechargeSmsPayActivity when its dialog is
 * cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.RechargeSmsPayActivity;

public class RechargeSmsSecondCancelListener implements DialogInterface.OnCancelListener {

    final RechargeSmsPayActivity activity;

    public RechargeSmsSecondCancelListener(RechargeSmsPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The request may not have been started, so it is cancelled only when present.
        if (RechargeSmsPayActivity.getConfigRequest(activity) != null) {
            RechargeSmsPayActivity.getConfigRequest(activity).cancel();
        }
    }
}
