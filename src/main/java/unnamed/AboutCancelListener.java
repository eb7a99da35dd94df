package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.AboutActivity;

/**
 * Cancels the task passed in whenever the dialog it is attached to is cancelled.
 */
public class AboutCancelListener implements DialogInterface.OnCancelListener {
    final AboutActivity activity;
    final GetEvaluateLabelTask dialog;

    public AboutCancelListener(AboutActivity activity, GetEvaluateLabelTask dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.cancel();
    }
}
