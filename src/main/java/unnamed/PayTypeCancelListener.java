/*
 * Cancel listener for a dialog shown by AskTeaMonthlyActivity; each click dismisses the dialog
 * passed at construction.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.activity.AskTeaMonthlyActivity;

/**
 * Only closes the given dialog. Nothing is cancelled or paid.
 */
public class PayTypeCancelListener implements View.OnClickListener {

    final AskTeaMonthlyActivity activity;
    final Dialog dialog;

    public PayTypeCancelListener(AskTeaMonthlyActivity act, Dialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
