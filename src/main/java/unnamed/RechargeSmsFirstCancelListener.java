/*
 * Cancel listener that stops the SMS code request of RechargeSmsPayActivity when its dialog is
 * cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.RechargeSmsPayActivity;

public class RechargeSmsFirstCancelListener implements DialogInterface.OnCancelListener {

    final RechargeSmsPayActivity activity;

    public RechargeSmsFirstCancelListener(RechargeSmsPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The request may not have been started, so it is cancelled only when present.
        if (RechargeSmsPayActivity.getSmsCodeRequest(activity) != null) {
            RechargeSmsPayActivity.getSmsCodeRequest(activity).cancel();
        }
    }
}
