/*
 * After each edit, shows the trimmed length of an EditText over a fixed 10 in a counter TextView.
 * It re-reads editText rather than using the Editable argument.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.activity.StudentMainPageActivity;

public class TextCounterWatcher10 implements TextWatcher {

	final StudentMainPageActivity activity;
	final EditText editText;
	final TextView counterView;

	public TextCounterWatcher10(StudentMainPageActivity activity, EditText editText, TextView counterView) {
		this.activity = activity;
		this.editText = editText;
		this.counterView = counterView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming means outer spaces are not counted, so "  hi " shows "2/10". Nothing here caps
		// input, so 12 characters show "12/10".
		String text = editText.getText().toString().trim();
		counterView.setText(text.length() + "/10");
	}
}
