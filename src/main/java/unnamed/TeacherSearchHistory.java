/*
 * Single shared search history for teacher searches, under its own preference key and capped at
 * five terms.
 */
package unnamed;

public class TeacherSearchHistory extends SearchHistory {

	private static TeacherSearchHistory instance;

	private TeacherSearchHistory() {
		key = "SEARCH_HISTORY_TEACHER";
		maxCount = 5;
	}

	public static synchronized TeacherSearchHistory getInstance() {
		if (instance == null) {
			instance = new TeacherSearchHistory();
		}
		return instance;
	}

}
