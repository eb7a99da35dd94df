/*
 * Handler for the rate dialog's evaluate text, which opens the app's market page.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class RateDialogMarketListener implements View.OnClickListener {
    RateDialogMarketListener(RateAppHelper helper, Activity activity, AlertDialog dialog){
        this.helper = helper;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // The dialog is dismissed and onClose is called only after openMarket succeeds; if it
            // throws, the exception is printed and the dialog stays open.
            RateAppHelper.openMarket(activity);
            if(null != this.dialog){
                this.dialog.dismiss();
            }
            if (null != this.helper.listener) {
                this.helper.listener.onClose();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    final RateAppHelper helper;
    final Activity activity;
    final AlertDialog dialog;
}
