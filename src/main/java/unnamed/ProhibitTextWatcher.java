package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.StudentMainPageActivity;

/**
 * The prohibit dialog's days field: "0" or nothing greys the submit button, any other number
 * gives it the commit background. The submit listener stays attached either way.
 */
public class ProhibitTextWatcher implements TextWatcher {

	final StudentMainPageActivity activity;
	final EditText editText;
	final TextView submitView;

	public ProhibitTextWatcher(StudentMainPageActivity activity, EditText editText, TextView submitView) {
		this.activity = activity;
		this.editText = editText;
		this.submitView = submitView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String days = editText.getText().toString().trim();
		if (days.length() == 0 || "0".equals(days)) {
			submitView.setBackgroundResource(R.drawable.bg_button_unclick);
		} else {
			submitView.setBackgroundResource(R.drawable.tv_selector_commit_bg);
		}
	}
}
