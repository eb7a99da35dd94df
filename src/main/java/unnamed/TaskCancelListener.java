/*
 * Cancelling the dialog this is registered on cancels the TaskBoxInfoTask given at construction. A
 * plain dismiss does not fire onCancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.TaskBoxActivity;

public class TaskCancelListener implements DialogInterface.OnCancelListener {

	final TaskBoxActivity activity;
	final TaskBoxInfoTask task;

	public TaskCancelListener(TaskBoxActivity act, TaskBoxInfoTask task) {
		this.activity = act;
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
