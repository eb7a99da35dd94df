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
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = CustomSearchView.searchEditOf(searchView).getText();
		int len = editable.length();
		// Over-long input is cut to the max length, and the cursor is clamped to the new end.
		if (len > CustomSearchView.maxLengthOf(searchView)) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			String newStr = str.substring(0, CustomSearchView.maxLengthOf(searchView));
			CustomSearchView.searchEditOf(searchView).setText(newStr);
			editable = CustomSearchView.searchEditOf(searchView).getText();
			int newLen = editable.length();
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			// With max 10 and 12 chars, a cursor at 12 moves to 10, and a cursor at 5 stays.
			Selection.setSelection(editable, selEndIndex);
		}
		// len is taken before truncation, and empty text skips mirroring, the listener and the
		// delete icon.
		if (len != 0) {
			String str = CustomSearchView.searchEditOf(searchView).getText().toString();
			CustomSearchView.searchTextViewOf(searchView).setText(str);
			if (CustomSearchView.searchListenerOf(searchView) != null) {
				CustomSearchView.searchListenerOf(searchView).onTextChange(str);
			}
			if (!TextUtils.isEmpty(str) && str.length() != 0) {
				CustomSearchView.delImageOf(searchView).setVisibility(View.VISIBLE);
			} else {
				CustomSearchView.delImageOf(searchView).setVisibility(View.GONE);
			}
		}

	}
}
