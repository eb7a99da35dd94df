/*
 * Result callback for RechargeSmsPayActivity requests. Request case 8 runs runUnicomPay and case 9
 * runs runTelecomPay, each only when the data equals ApiConstants.zeroString. An error shows the
 * network busy notice and dismisses the shared dialog.
 */
package unnamed;

import com.dranetra.activity.RechargeSmsPayActivity;

public class RechargeSmsResultCallback implements ResultCallback {

    final RechargeSmsPayActivity activity;

    public RechargeSmsResultCallback(RechargeSmsPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(T data, int requestCase) {
        // requestCase says which request answered; for example, case 9 with other data does
        // nothing, and cases other than 8 and 9 are ignored.
        switch (requestCase) {
            case 8:
                if (ApiConstants.zeroString.equals(data)) {
                    RechargeSmsPayActivity.runUnicomPay(activity);
                }
                break;
            case 9:
                if (ApiConstants.zeroString.equals(data)) {
                    RechargeSmsPayActivity.runTelecomPay(activity);
                }
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        ErrorMessages.showNetworkBusy();
        DialogManager.getInstance().dismiss();
    }
}
