/*
 * When the dialog it is attached to is cancelled, stops the pay screen's recharge request.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.AskTeaMonthlyPayActivity;

public class WaitCancelListener implements DialogInterface.OnCancelListener {

    final AskTeaMonthlyPayActivity activity;
    
    public WaitCancelListener(AskTeaMonthlyPayActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // There is no null check, so the recharge request must already exist whenever this dialog
        // can be cancelled.
        AskTeaMonthlyPayActivity.getRechargeRequest(activity).cancel();
    }

}
