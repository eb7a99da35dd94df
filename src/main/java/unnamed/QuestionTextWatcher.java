/*
 * Keeps a character counter in the edit screen's tip view in step with the question text, updating
 * it after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranetra.activity.ActivityEditQuestion;

/**
 * Shows the edited question's length in the tip view, as the text search page does.
 */
public class QuestionTextWatcher implements TextWatcher {

    final ActivityEditQuestion activity;

    public QuestionTextWatcher(ActivityEditQuestion activity) {
        this.activity = activity;
    }

    /**
     * Only the final text matters, so the before and during hooks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null or empty Editable shows "0"; otherwise the char length is shown, so "abc" gives
        // "3".
        if (s == null || s.length() < 1) {
            ActivityEditQuestion.getTipView(activity).setText("0");
        } else {
            ActivityEditQuestion.getTipView(activity).setText(s.length() + "");
        }
    }
}
