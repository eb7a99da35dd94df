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
		List<String> temp = history.readHistory();
		if (temp == null) {
			temp = new ArrayList<String>();
		}
		if (temp != null && temp.contains(text)) {
			temp.remove(text);
		}
		// add at position 0
		temp.add(0, text);
		history.writeHistory(temp);
		history.handler.post(new AddResultNotifier(this, history.readHistory()));
	}
}
