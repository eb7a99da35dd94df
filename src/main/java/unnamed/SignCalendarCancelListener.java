/*
 * Cancels the SignInTask given at construction when its dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.SignCalendarActivity;

public class SignCalendarCancelListener implements DialogInterface.OnCancelListener {
    final SignCalendarActivity activity;
    final SignInTask task;

    public SignCalendarCancelListener(SignCalendarActivity activity, SignInTask task) {
        this.activity = activity;
        this.task = task;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // There is no null check here, so the constructor must receive a task.
        task.cancel();
    }
}
