/*
 * Clears the search text and hides the delete icon.
 */
package unnamed;

import android.view.View;

import com.dranetra.views.CustomSearchView;

public class SearchClearTextClickListener implements View.OnClickListener {

	final CustomSearchView searchView;

	public SearchClearTextClickListener(CustomSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		CustomSearchView.searchEditOf(searchView).setText("");
		// Hidden here because SearchTextWatcher skips its icon update when the text length is 0.
		CustomSearchView.delImageOf(searchView).setVisibility(View.GONE);

	}
}
