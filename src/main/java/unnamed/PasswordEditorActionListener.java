/*
 * Runs the card-number check when the keyboard's Done action fires in the password field; the
 * confirm button starts the same check.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.activity.MyCardActivity;

public class PasswordEditorActionListener implements TextView.OnEditorActionListener {

	final MyCardActivity activity;
	final EditText password;

	public PasswordEditorActionListener(MyCardActivity activity, EditText password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			MyCardActivity.checkCardNumberOf(activity, MyCardActivity.getAddCardDialog(activity), password);
		}
		// Returning false leaves the action unconsumed, so the editor's default Done handling
		// still runs.
		return false;
	}

}
