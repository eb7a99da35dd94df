/*
 * Click listener that only dismisses the given dialog; it is built with the pay-teacher activity
 * alongside that dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.PayTeacherActivity;

/**
 * 支付老师关闭监听器
 */
public class PayTeacherDismissListener implements View.OnClickListener {

    final PayTeacherActivity activity;
    final AlertDialog dialog;

    public PayTeacherDismissListener(PayTeacherActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
