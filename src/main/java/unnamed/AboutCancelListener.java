/*
 * Cancels the given GetEvaluateLabelTask when the dialog this listener is attached to is
 * cancelled; the activity reference is stored but not read here.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.AboutActivity;

public class AboutCancelListener implements DialogInterface.OnCancelListener {
    final AboutActivity activity;
    final GetEvaluateLabelTask task;

    public AboutCancelListener(AboutActivity activity, GetEvaluateLabelTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.cancel();
    }
}
