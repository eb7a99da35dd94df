/*
 * Runs on the history's handler and hands the fetched list, possibly null, to the listener if one
 * was given.
 */
package unnamed;

import java.util.List;

class FetchResultNotifier implements Runnable {
	final FetchHistoryTask task;
	final List list;
	
	FetchResultNotifier(FetchHistoryTask task, List list) {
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
