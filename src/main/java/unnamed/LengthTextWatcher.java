/*
 * Updates a counter view after each edit of a text field. Only afterTextChanged does work; the
 * other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.circle.activity.CircleCardActivity;

/**
 * Shows the length of the circle card name against its limit of 20, as "n/20".
 */
public class LengthTextWatcher implements TextWatcher {
    final CircleCardActivity activity;
    final EditText editText;
    final TextView counterView;

    public LengthTextWatcher(CircleCardActivity activity, EditText editText, TextView counterView) {
        this.activity = activity;
        this.editText = editText;
        this.counterView = counterView;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the length from editText rather than from s, so it counts the field given to the
        // constructor. The 20 is only printed, not enforced here. For example, 7 characters show
        // "7/20".
        counterView.setText(editText.getText().length() + "/" + 20);
    }
}
