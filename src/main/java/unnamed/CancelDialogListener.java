/*
 * Cancels the QuestionCancelTask supplied at construction whenever the dialog this listener is
 * attached to is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.fragments.QuestionWaitFragment;

public class CancelDialogListener implements DialogInterface.OnCancelListener {
    public CancelDialogListener(QuestionWaitFragment fragment, QuestionCancelTask task){
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.task.cancel();
    }

    final QuestionWaitFragment fragment;
    final QuestionCancelTask task;
}
