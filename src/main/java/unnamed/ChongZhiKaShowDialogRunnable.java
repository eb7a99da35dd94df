/*
 * Replaces the activity's current dialog with a new AlertDialog that is stored as its cancel
 * dialog, shown with the dialog_shenzhoufu layout and not closed by outside touches.
 */
package unnamed;

import android.app.AlertDialog;

import com.dranetra.R;
import com.dranetra.activity.RechargeChongZhiKaPayActivity;

public class ChongZhiKaShowDialogRunnable implements Runnable {

    final RechargeChongZhiKaPayActivity activity;

    public ChongZhiKaShowDialogRunnable(RechargeChongZhiKaPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.callDismissDialog();
        activity.setCancelDialog(new AlertDialog.Builder(activity).create());
        // setContentView comes after show because AlertDialog installs its own content when first
        // shown, which would replace a layout set earlier.
        activity.getCancelDialog().show();
        activity.getCancelDialog().setCanceledOnTouchOutside(false);
        activity.getCancelDialog().setContentView(R.layout.dialog_shenzhoufu);
    }
}
