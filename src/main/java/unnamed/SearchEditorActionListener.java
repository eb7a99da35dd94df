/*
 * Starts a search from the keyboard: the IME send action or an Enter key event calls
 * CustomSearchView.triggerSearch.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dranetra.views.CustomSearchView;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final CustomSearchView searchView;

	public SearchEditorActionListener(CustomSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// event is null for plain IME actions, hence the check; true consumes the action, false
		// leaves it to default handling.
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			CustomSearchView.triggerSearch(searchView);
			return true;
		}
		return false;
	}
}
