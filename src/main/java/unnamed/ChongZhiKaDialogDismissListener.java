/*
 * Click handler that only dismisses the given AlertDialog and leaves the activity open, unlike
 * ChongZhiKaDialogFinishListener, which also finishes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.RechargeChongZhiKaPayActivity;

public class ChongZhiKaDialogDismissListener implements View.OnClickListener {

    final RechargeChongZhiKaPayActivity activity;
    final AlertDialog dialog;

    public ChongZhiKaDialogDismissListener(RechargeChongZhiKaPayActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
