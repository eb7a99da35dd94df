/*
 * When the dialog it is attached to is cancelled, stops the monthly screen's pending info request.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.AskTeaMonthlyActivity;

public class SecondDialogCancelListener implements DialogInterface.OnCancelListener {
    final AskTeaMonthlyActivity activity;
    
    public SecondDialogCancelListener(AskTeaMonthlyActivity act) {
        this.activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The null check covers a cancel that comes before any info request has been started.
        if (AskTeaMonthlyActivity.getInfoRequest(activity) != null) {
            AskTeaMonthlyActivity.getInfoRequest(activity).cancel();
        }
    }

}
