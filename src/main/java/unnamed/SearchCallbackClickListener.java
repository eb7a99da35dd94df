/*
 * Click handler that reports an empty submit to the search view's listener; with no listener set,
 * the click does nothing.
 */
package unnamed;

import android.view.View;

import com.dranetra.views.CustomSearchView;

public class SearchCallbackClickListener implements View.OnClickListener {

	final CustomSearchView searchView;

	public SearchCallbackClickListener(CustomSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		if (CustomSearchView.searchListenerOf(searchView) != null) {
			CustomSearchView.searchListenerOf(searchView).onEmptySubmit();
		}
	}
}
