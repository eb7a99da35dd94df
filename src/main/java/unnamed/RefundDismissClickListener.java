/*
 * Click handler that closes the given AlertDialog and does nothing else, leaving the refund
 * activity open underneath.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.RefundActivity;

public class RefundDismissClickListener implements View.OnClickListener {
    final RefundActivity activity;
    final AlertDialog dialog;

    public RefundDismissClickListener(RefundActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
