/*
 * Hides the soft keyboard when the search field loses focus.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.dranetra.views.CustomSearchView;

public class SearchFocusChangeListener implements View.OnFocusChangeListener {

	final CustomSearchView searchView;

	public SearchFocusChangeListener(CustomSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The search view's context must be an Activity, or this cast throws.
			CommonUtil.hideKeyboard((Activity) searchView.getContext());
		}
	}
}
