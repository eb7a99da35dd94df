/*
 * When the dialog it is attached to is cancelled, stops the monthly screen's pending balance
 * request.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.AskTeaMonthlyActivity;

public class FourthDialogCancelListener implements DialogInterface.OnCancelListener {

    final AskTeaMonthlyActivity activity;
    
    public FourthDialogCancelListener(AskTeaMonthlyActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // The null check covers a cancel that comes before any balance request has been started.
        if (AskTeaMonthlyActivity.getBalanceRequest(activity) != null) {
            AskTeaMonthlyActivity.getBalanceRequest(activity).cancel();
        }
    }

}
