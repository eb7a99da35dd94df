/*
 * Search terms kept in one string preference, comma-joined newest first and cut to maxCount, which
 * subclasses set with the key. addHistory and fetchHistory return at once unless the handler sits
 * on the main looper; otherwise they work on a new thread and post results back through it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {
	protected String key;
	protected int maxCount;
	
	Handler handler = new Handler();
	
	public void clearHistory() {
		PreferenceStore.putStringPref(key, "");
	}
	
	
	public void addHistory(String history, HistoryCallback listener) {
		if (handler.getLooper() != Looper.getMainLooper()) {
			return;
		}
		
		if (TextUtils.isEmpty(history)) {
			return ;
		}
		
		history = history.trim();
		new Thread(new AddHistoryTask(this,history, listener)).start();
	}
	
	
	public void fetchHistory(HistoryCallback listener) {
		if (handler.getLooper() != Looper.getMainLooper()) {
			return;
		}
		
		new Thread(new FetchHistoryTask(this,listener)).start();
	}
	
	
	List<String> readHistory() {
		String stored = PreferenceStore.getStringPref(key);
		List<String> temp = null;
		if (!TextUtils.isEmpty(stored)) {
			temp = new ArrayList<String>();
			// Terms are split on commas, so a term that itself contains a comma comes back as
			// several terms.
			if (stored.contains(",")) {
				String[] array = stored.split("\\,");
				for (String value : array) {
					temp.add(value);
				}
			} else {
				temp.add(stored);
			}
		}
		return temp;
	}
	

	void writeHistory(List<String> history) {
		
		// An empty list writes nothing, so the previous value stays stored.
		if (history == null || history.size() == 0) {
			return;
		}
		StringBuffer buffer = new StringBuffer();
		// Only the first maxCount entries are joined; with maxCount 5 and seven entries, entries 0
		// to 4 are written and the trailing comma dropped.
		for (int i = 0; i < history.size() && i != maxCount; i++) {
			buffer.append(history.get(i));
			buffer.append(",");
		}
		buffer.deleteCharAt(buffer.toString().length() - 1);
		
		PreferenceStore.putStringPref(key,buffer.toString());
	}
	

	public interface HistoryCallback {
		void onResult(List<String> history);
	}
}
