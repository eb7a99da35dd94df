/*
 * Search button handler that runs the same triggerSearch path as SearchEditorActionListener's
 * Enter and send actions.
 */
package unnamed;

import android.view.View;

import com.dranetra.views.CustomSearchView;

/**
 * Submit !!!!
 */
public class SearchSubmitClickListener implements View.OnClickListener {

	final CustomSearchView searchView;

	public SearchSubmitClickListener(CustomSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		CustomSearchView.triggerSearch(searchView);
	}
}
