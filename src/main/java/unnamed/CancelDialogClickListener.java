/*
 * Click handler that closes the dialog given to its constructor and does nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.activity.AskTeaMonthlyPayActivity;

public class CancelDialogClickListener implements View.OnClickListener {

    final AskTeaMonthlyPayActivity activity;
    final Dialog dialog;
    
    public CancelDialogClickListener(AskTeaMonthlyPayActivity act, Dialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // dismiss, unlike cancel, does not trigger the dialog's OnCancelListener.
        dialog.dismiss();
    }
}
