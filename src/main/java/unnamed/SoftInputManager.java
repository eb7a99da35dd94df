/*
 * Lazily created singleton around the system InputMethodManager. The first caller's context
 * supplies the service, and contexts passed later are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputManager {

	private static SoftInputManager instance;
	private SoftInputManager(Context context) {
		this.inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private InputMethodManager inputMethodManager;

	public static SoftInputManager getInstance(Context context) {
		if (null == instance) {
			instance = new SoftInputManager(context);
		}
		return instance;
	}

	public void toggleKeyboard() {
		inputMethodManager
				.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public void hideKeyboard(View activityRootView) {
		// A null root view does nothing. Otherwise the keyboard is hidden for that view's
		// application window token, unless it was shown forcibly.
		if(activityRootView!=null){
			inputMethodManager.hideSoftInputFromWindow(
					activityRootView.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
