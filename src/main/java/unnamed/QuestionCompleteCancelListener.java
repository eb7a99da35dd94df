/*
 * When the loading dialog is cancelled, the QuestionReportTask held here is cancelled. The
 * fragment reference is kept but not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * Cancelling the loading dialog abandons the pending complaint.
 */
public class QuestionCompleteCancelListener implements DialogInterface.OnCancelListener {
    final QuestionCompleteFragment fragment;
    final QuestionReportTask task;

    public QuestionCompleteCancelListener(QuestionCompleteFragment fragment, QuestionReportTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Only the task is cancelled here, because a cancelled dialog is already being dismissed.
        task.cancel();
    }
}
