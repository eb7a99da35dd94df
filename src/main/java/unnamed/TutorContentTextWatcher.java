package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranetra.activity.MicroGuidanceContentActivity;

/**
 * MicroGuidanceContentActivity's text watcher. Counts the tutoring request text as it is typed
 * (such as 12/100) and cuts it at 100 characters, the length bindViews allows for the initial text.
 */
public class TutorContentTextWatcher implements TextWatcher {

	final MicroGuidanceContentActivity activity;
	private int maxLength = 100;

	public TutorContentTextWatcher(MicroGuidanceContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = MicroGuidanceContentActivity.getEditContent(activity).getText().toString().trim().length();
		MicroGuidanceContentActivity.getWordCountView(activity).setText(length + "/" + maxLength);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String input = MicroGuidanceContentActivity.getEditContent(activity).getText().toString().trim();
		if (input.length() > maxLength) {
			MicroGuidanceContentActivity.getEditContent(activity).setText(input.substring(0, maxLength));
			MicroGuidanceContentActivity.getEditContent(activity).setSelection(maxLength);
		}
	}
}
