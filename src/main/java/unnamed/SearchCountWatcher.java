/*
 * Keeps the activity's tip view showing the current character count of the watched text. Only
 * afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranetra.activity.TextSearchActivity;

public class SearchCountWatcher implements TextWatcher {

	final TextSearchActivity activity;

	public SearchCountWatcher(TextSearchActivity act) {
		this.activity = act;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Null or empty text shows "0"; otherwise the raw length is shown, so "a b" gives "3"
		// because spaces count and nothing is trimmed.
		if (s == null || s.length() < 1) {
			TextSearchActivity.getTipInput(activity).setText("0");
		} else {
			TextSearchActivity.getTipInput(activity).setText(s.length() + "");
		}
	}
}
