/*
 * When the dialog it is attached to is cancelled, stops the monthly screen's pending bind request.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.AskTeaMonthlyActivity;

public class ThirdDialogCancelListener implements DialogInterface.OnCancelListener {

    final AskTeaMonthlyActivity activity;
    
    public ThirdDialogCancelListener(AskTeaMonthlyActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // The null check covers a cancel that comes before any bind request has been started.
        if (AskTeaMonthlyActivity.getBindRequest(activity) != null) {
            AskTeaMonthlyActivity.getBindRequest(activity).cancel();
        }
    }

}
