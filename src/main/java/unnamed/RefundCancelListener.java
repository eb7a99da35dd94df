/*
 * When the dialog it is attached to is cancelled, stops the pay screen's pending monthly request.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.AskTeaMonthlyPayActivity;

public class RefundCancelListener implements DialogInterface.OnCancelListener {
    final AskTeaMonthlyPayActivity activity;
    
    public RefundCancelListener(AskTeaMonthlyPayActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // The null check covers a cancel that comes before any monthly request has been started.
        if (AskTeaMonthlyPayActivity.getMonthlyRequest(activity) != null) {
            AskTeaMonthlyPayActivity.getMonthlyRequest(activity).cancel();
        }
    }

}
