/*
 * When the dialog it is attached to is cancelled, stops the pay screen's pending pay request.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.AskTeaMonthlyPayActivity;

public class ConfirmCancelListener implements DialogInterface.OnCancelListener {

    final AskTeaMonthlyPayActivity activity;
    public ConfirmCancelListener(AskTeaMonthlyPayActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // The null check covers a cancel that comes before any pay request has been started.
        if (AskTeaMonthlyPayActivity.getPayRequest(activity) != null) {
            AskTeaMonthlyPayActivity.getPayRequest(activity).cancel();
        }
    }
}
