/*
 * Editor-action listener that always returns false, so every IME action and key event stays
 * unconsumed and the TextView's default handling still applies.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dranetra.activity.TaskBoxActivity;

public class NoopEditorActionListener implements TextView.OnEditorActionListener {

	final TaskBoxActivity activity;

	public NoopEditorActionListener(TaskBoxActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
}
