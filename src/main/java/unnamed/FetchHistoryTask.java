/*
 * Background read of a search history whose result, null when nothing is stored, is posted to the
 * history's handler for the listener.
 */
package unnamed;

import java.util.List;

class FetchHistoryTask implements Runnable {
	final SearchHistory history;
	final SearchHistory.HistoryCallback listener;

	FetchHistoryTask(SearchHistory history,SearchHistory.HistoryCallback listener) {
		this.history = history;
		this.listener = listener;
	}

	@Override
	public void run() {
		List result = history.readHistory();
		history.handler.post(new FetchResultNotifier(this, result));
	}
}
