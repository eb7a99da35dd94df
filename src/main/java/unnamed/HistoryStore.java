/*
 * Keeps a newest-first list of strings under one preference key, saved as a comma-joined string.
 * Each instance loads the list when it is created. add moves an item to the front and saves at
 * most maxSize (5) entries, while the in-memory list can grow past five until it is loaded again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class HistoryStore {
	private String key;
	private int maxSize = 5;
	List<String> items;

	private HistoryStore(String key) {
		this.key = key;
		load();
	}

	public static HistoryStore forKey(String key) {
		return new HistoryStore(key);
	}

	private void save() {
		PreferenceStore.putStringPref(key, joinItems());
	}

	private String joinItems() {
		int size = items.size();
		// Writes only the five newest entries, each followed by a comma: [b, a] becomes "b,a,".
		final int itemCount = (size > maxSize) ? maxSize : size;
		StringBuffer joinedString = new StringBuffer();
		for (int i = 0; i < itemCount; i++) {
			joinedString.append(items.get(i) + ",");
		}
		return joinedString.toString();
	}

	public List<String> load() {
		String history = PreferenceStore.getStringPref(key);
		items = new ArrayList<String>();
		if (history.length() > 0) {
			String saved = PreferenceStore.getStringPref(key);
			// String.split drops the trailing empty piece left by the final comma, so "b,a," gives
			// [b, a]; an item that contains a comma comes back as several items.
			String[] array = saved.split(",");
			for (int i = 0; i < array.length; i++) {
				items.add(array[i]);
			}
		}
		return items;
	}

	public void clear() {
		items.clear();
		PreferenceStore.putStringPref(key, "");
	}

	public void add(String item) {
		if (items != null) {
			// Removing an equal item first moves it to the front on re-adding instead of keeping a
			// duplicate.
			if (items.contains(item))
				items.remove(item);
			items.add(0, item);
		}
		save();
	}

}
