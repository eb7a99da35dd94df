/*
 * Activates the search field: hides the cover view, focuses the edit and shows the keyboard.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.dranetra.views.CustomSearchView;

public class SearchFocusClearClickListener implements View.OnClickListener {

	final CustomSearchView searchView;

	public SearchFocusClearClickListener(CustomSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		CustomSearchView.corveViewOf(searchView).setVisibility(View.GONE);
		// Focus comes first so the keyboard opens for this edit.
		CustomSearchView.searchEditOf(searchView).requestFocus();
		CommonUtil.showKeyboard((Activity) searchView.getContext());
	}
}
