/*
 * Cancel listener for the loading dialog shown while a QuestionAdoptTask runs. It keeps that task
 * so it can stop it, and it does not use the fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * Cancelling the loading dialog abandons the pending adoption.
 */
public class QuestionCompleteLoadCancelListener implements DialogInterface.OnCancelListener {
    final QuestionCompleteFragment fragment;
    final QuestionAdoptTask task;

    public QuestionCompleteLoadCancelListener(QuestionCompleteFragment fragment, QuestionAdoptTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling the task is all this does, because the dialog is already going away.
        task.cancel();
    }
}
