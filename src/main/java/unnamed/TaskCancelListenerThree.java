/*
 * Cancelling the dialog this is registered on cancels the TaskReceiveTask given at construction. A
 * plain dismiss does not fire onCancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.TaskBoxActivity;

public class TaskCancelListenerThree implements DialogInterface.OnCancelListener {

	final TaskBoxActivity activity;
	final TaskReceiveTask task;

	public TaskCancelListenerThree(TaskBoxActivity act, TaskReceiveTask task) {
		this.activity = act;
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
