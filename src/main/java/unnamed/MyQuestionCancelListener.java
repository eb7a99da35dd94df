/*
 * Set as a dialog's cancel listener, it calls cancel() on the ClearQuestionListTask it was given.
 * A plain dismiss() does not reach onCancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.fragments.MyQuestionListFragment;

/**
 * Cancelling the loading dialog abandons the pending delete or clear.
 */
public class MyQuestionCancelListener implements DialogInterface.OnCancelListener {
    final MyQuestionListFragment fragment;
    final ClearQuestionListTask task;

    public MyQuestionCancelListener(MyQuestionListFragment fragment, ClearQuestionListTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.cancel();
    }
}
