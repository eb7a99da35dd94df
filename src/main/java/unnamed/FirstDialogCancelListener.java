/*
 * When the dialog it is attached to is cancelled, stops the monthly screen's pending url request.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.AskTeaMonthlyActivity;

public class FirstDialogCancelListener implements DialogInterface.OnCancelListener {

    final AskTeaMonthlyActivity activity;
    
    public FirstDialogCancelListener(AskTeaMonthlyActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // The null check covers a cancel that comes before any url request has been started.
        if (AskTeaMonthlyActivity.getUrlRequest(activity) != null) {
            AskTeaMonthlyActivity.getUrlRequest(activity).cancel();
        }
    }

}
