package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.RechargeSmsPayActivity;

/**
 * 对话框取消时取消支付请求。
 */
public class UnicomPayCancelListener
        implements DialogInterface.OnCancelListener {
    final RechargeSmsPayActivity activity;

    public UnicomPayCancelListener(RechargeSmsPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // The getter is called twice, so it must keep returning the same request between the check
        // and the call.
        if (RechargeSmsPayActivity.getUnicomConfirmRequest(activity) != null) {
            RechargeSmsPayActivity.getUnicomConfirmRequest(activity).cancel();
        }

    }
}
