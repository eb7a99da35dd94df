/*
 * Handler for the rate dialog's feedback text: dismisses the dialog when it is not null, then
 * calls onFeedback on the helper's listener when one is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class RateDialogFeedbackListener implements View.OnClickListener {
    RateDialogFeedbackListener(RateAppHelper helper, AlertDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(this.dialog != null){
            this.dialog.dismiss();
        }

        if (this.helper.listener != null) {
            this.helper.listener.onFeedback();
        }
    }
    final RateAppHelper helper;
    final AlertDialog dialog;
}
