/*
 * Handler for the rate dialog's close icon: dismisses the dialog when it is not null, then calls
 * onClose on the helper's listener when one is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class RateDialogEvaluateOkListener implements View.OnClickListener {
    RateDialogEvaluateOkListener(RateAppHelper helper, AlertDialog dialog){
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(null != this.dialog){
            this.dialog.dismiss();
        }
        if (null != this.helper.listener) {
            this.helper.listener.onClose();
        }
    }

    final RateAppHelper helper;
    final AlertDialog dialog;
}
