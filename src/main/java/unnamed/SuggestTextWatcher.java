/*
 * Caps the suggestion input at 30 characters and shows a "count/30" label.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.dranetra.activity.MicroGuidanceSuggestActivity;

public class SuggestTextWatcher implements TextWatcher {

    final MicroGuidanceSuggestActivity activity;
    private int currentLength;
    private int maxLength;

    public SuggestTextWatcher(MicroGuidanceSuggestActivity activity) {
        this.activity = activity;
        this.maxLength = 30;
        this.currentLength = 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.currentLength <= 0) {
            this.currentLength = 0;
        }
        // The label counts the trimmed text, so leading and trailing spaces are not counted.
        this.currentLength = MicroGuidanceSuggestActivity.getContentInput(activity).getText().toString().trim().length();
        MicroGuidanceSuggestActivity.getWordCountView(activity).setText(this.currentLength + "/" + this.maxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = MicroGuidanceSuggestActivity.getContentInput(activity).getText().toString().trim();
        // Text longer than 30 after trimming is cut to its first 30 characters, and the cursor is
        // put at the end. For example, 35 typed characters keep 30. setText triggers this watcher
        // again, but the second pass sees exactly 30 and changes nothing.
        if (input != null && input.length() > maxLength) {
            MicroGuidanceSuggestActivity.getContentInput(activity).setText(input.substring(0, maxLength));
            Selection.setSelection((Spannable) MicroGuidanceSuggestActivity.getContentInput(activity).getText(), maxLength);
        }
    }
}
