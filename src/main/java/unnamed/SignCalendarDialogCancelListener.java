/*
 * Cancels the SignInInfoTask given at construction when its dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.SignCalendarActivity;

public class SignCalendarDialogCancelListener implements DialogInterface.OnCancelListener {
    final SignCalendarActivity activity;
    final SignInInfoTask task;

    public SignCalendarDialogCancelListener(SignCalendarActivity activity, SignInInfoTask task) {
        this.activity = activity;
        this.task = task;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Unlike the search and grade cancel listeners, this one has no null check, so the task
        // must not be null.
        task.cancel();
    }
}
