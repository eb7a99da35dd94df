/*
 * Cancel listener that stops the mobile pay request of RechargeSmsPayActivity when its dialog is
 * cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.RechargeSmsPayActivity;

public class RechargeSmsThirdCancelListener implements DialogInterface.OnCancelListener {

    final RechargeSmsPayActivity activity;

    public RechargeSmsThirdCancelListener(RechargeSmsPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The request may not have been started, so it is cancelled only when present.
        if (RechargeSmsPayActivity.getMobilePayRequest(activity) != null) {
            RechargeSmsPayActivity.getMobilePayRequest(activity).cancel();
        }
    }
}
