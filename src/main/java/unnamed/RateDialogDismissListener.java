/*
 * Passes every dismissal of the rate dialog, whatever caused it, to the helper's listener as
 * onDismiss when a listener is set.
 */
package unnamed;

import android.content.DialogInterface;

class RateDialogDismissListener implements DialogInterface.OnDismissListener {
    RateDialogDismissListener(RateAppHelper helper){
        this.helper = helper;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(this.helper.listener != null){
            this.helper.listener.onDismiss();
        }
    }
    final RateAppHelper helper;
}
