/*
 * Single shared search history for compositions, stored under its own preference key and kept to
 * the five newest terms.
 */
package unnamed;

public class CompositionSearchHistory extends SearchHistory {
	
	private static CompositionSearchHistory instance;
	
	private CompositionSearchHistory() {
		key = "SEARCH_HISTORY_COMPOSITION";
		maxCount = 5;
	}
	
	public static synchronized CompositionSearchHistory getInstance() {
		if (instance == null) {
			instance = new CompositionSearchHistory();
		}
		return instance;
	}
}
