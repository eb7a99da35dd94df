/*
 * Keeps the search field within the view's maximum length, mirrors its text to the search text
 * view, notifies the search listener and toggles the delete icon; only onTextChanged does any
 * work.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dranetra.views.CustomSearchView;

public class SearchTextWatcher implements TextWatcher {

	final CustomSearchView searchView;

	public SearchTextWatcher(CustomSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = CustomSearchView.searchEditOf(searchView).getText();
		int len = editable.length();
		// E.g. with max 10 and 11 characters, cursor at 11: the text is cut to 10 and the cursor
		// clamped to 10. The setText call runs this watcher again with the shorter text.
		if (len > CustomSearchView.maxLengthOf(searchView)) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String text = editable.toString();
			String truncated = text.substring(0, CustomSearchView.maxLengthOf(searchView));
			CustomSearchView.searchEditOf(searchView).setText(truncated);
			editable = CustomSearchView.searchEditOf(searchView).getText();
			int newLen = editable.length();
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			Selection.setSelection(editable, selEndIndex);
		}
		// len is the length before truncation; an empty field skips this block, leaving the mirror
		// text, listener and delete icon unchanged.
		if (len != 0) {
			String text = CustomSearchView.searchEditOf(searchView).getText().toString();
			CustomSearchView.searchTextViewOf(searchView).setText(text);
			if (CustomSearchView.searchListenerOf(searchView) != null) {
				CustomSearchView.searchListenerOf(searchView).onTextChange(text);
			}
			if (!TextUtils.isEmpty(text) && text.length() != 0) {
				CustomSearchView.delImageOf(searchView).setVisibility(View.VISIBLE);
			} else {
				CustomSearchView.delImageOf(searchView).setVisibility(View.GONE);
			}
		}

	}
}
