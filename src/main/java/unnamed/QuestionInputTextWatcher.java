/*
 * Swaps the question input's reply text and photo image as the text changes. Text that is not
 * blank after trimming shows the reply text and hides the photo image; otherwise the reverse. Only
 * onTextChanged acts; the other two hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dranetra.views.QuestionInputView;

public class QuestionInputTextWatcher implements TextWatcher {
	final QuestionInputView inputView;


	public QuestionInputTextWatcher(final QuestionInputView inputView) {
		this.inputView = inputView;
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimmed so that input made only of spaces counts as blank and keeps the photo image
		// shown.
		String userInput = QuestionInputView.getEditText(inputView).getText().toString().trim();
		if (StringUtil.isNotBlank(userInput)) {
			QuestionInputView.getReplyText(inputView).setVisibility(View.VISIBLE);
			QuestionInputView.getPhotoImage(inputView).setVisibility(View.GONE);
		} else {
			QuestionInputView.getPhotoImage(inputView).setVisibility(View.VISIBLE);
			QuestionInputView.getReplyText(inputView).setVisibility(View.GONE);

		}
	}


	@Override
	public void afterTextChanged(Editable s) {
	}

}
