/*
 * Caps the evaluation box at maxLength characters and shows a live count beside it. onTextChanged
 * cuts any longer text, and afterTextChanged then refreshes the count label.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranetra.activity.MicroGuidanceEvaluateActivity;

/**
 * Counts the evaluation text as it is typed (such as 12/30) and cuts it at 30 characters, as
 * SuggestTextWatcher does for the complaint text.
 */
public class EvaluateTextWatcher implements TextWatcher {

    final MicroGuidanceEvaluateActivity activity;
    private int maxLength = 30;

    public EvaluateTextWatcher(MicroGuidanceEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count uses the trimmed text, so leading and trailing spaces are not counted: "  ab "
        // shows 2/30.
        int length = MicroGuidanceEvaluateActivity.getContentEdit(activity).getText().toString().trim().length();
        MicroGuidanceEvaluateActivity.getWordCountView(activity).setText(length + "/" + maxLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = MicroGuidanceEvaluateActivity.getContentEdit(activity).getText().toString().trim();
        if (input.length() > maxLength) {
            // setText calls this watcher again, but that pass sees exactly maxLength characters
            // and cuts nothing, so it stops there. Example: 31 characters become the first 30.
            MicroGuidanceEvaluateActivity.getContentEdit(activity).setText(input.substring(0, maxLength));
            // Puts the cursor at the end of the cut text.
            MicroGuidanceEvaluateActivity.getContentEdit(activity).setSelection(maxLength);
        }
    }
}
