/*
 * Cancels the pending ask-question info task when its dialog is cancelled. The fragment reference
 * is stored, but only the task is used.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.fragments.AskTeacherFragment;

public class AskTeacherCancelListener implements DialogInterface.OnCancelListener {

    final AskTeacherFragment fragment;
    final GetAskQuestInfoTask task;

    public AskTeacherCancelListener(AskTeacherFragment fragment, GetAskQuestInfoTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.cancel();
    }
}
