/*
 * Ties cancelling a dialog in RechargeSmsPayActivity to cancelling the activity's telecom confirm
 * request; Android calls this on cancel, such as a back press, not on a plain dismiss.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.RechargeSmsPayActivity;

/**
 * 对话框取消时取消确认请求。
 */
public class TelecomPayCancelListener
        implements DialogInterface.OnCancelListener {
    final RechargeSmsPayActivity activity;

    public TelecomPayCancelListener(RechargeSmsPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // When the accessor returns null, cancelling the dialog does nothing.
        if (RechargeSmsPayActivity.getTelecomConfirmRequest(activity) != null) {
            RechargeSmsPayActivity.getTelecomConfirmRequest(activity).cancel();
        }
    }
}
