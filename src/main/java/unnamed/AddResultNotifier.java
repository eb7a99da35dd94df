/*
 * Delivers an add-history result on the handler's thread, calling the task's listener with the
 * list only when a listener was given.
 */
package unnamed;

import java.util.List;

class AddResultNotifier implements Runnable {
	final AddHistoryTask task;
	final List list;
	
	AddResultNotifier(AddHistoryTask task, List list) {
		this.task = task;
		this.list = list;
	}

	@Override
	public void run() {
		if (task.listener != null) {
			task.listener.onResult(list);
		}
	}
}
