/*
 * Runs off the main thread to put a term at the head of a search history, then hands the saved
 * list to the history's handler for delivery to the listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class AddHistoryTask implements Runnable {
	final SearchHistory history;
	final String text;
	final SearchHistory.HistoryCallback listener;

	AddHistoryTask(SearchHistory history, String text, SearchHistory.HistoryCallback listener) {
		this.history = history;
		this.text = text;
		this.listener = listener;
	}

	@Override
	public void run() {
		List<String> entries = history.readHistory();
		if (entries == null) {
			entries = new ArrayList<String>();
		}
		// Removing an earlier copy keeps each term once, so re-adding "a" to [b, a] gives [a, b].
		if (entries != null && entries.contains(text)) {
			entries.remove(text);
		}
		// add at position 0
		entries.add(0, text);
		history.writeHistory(entries);
		// Re-reading after the write returns the list as stored, cut to maxCount entries, not the
		// longer in-memory list.
		history.handler.post(new AddResultNotifier(this, history.readHistory()));
	}
}
