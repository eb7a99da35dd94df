package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dranetra.activity.TaskBoxActivity;

/**
 * Marks the invite dialog's confirm button as selected while the code field holds text. The
 * button stays clickable: InviteCodeSubmitListener answers a blank code with its toast.
 */
public class InviteCodeTextWatcher implements TextWatcher {

	final TaskBoxActivity activity;
	final TextView confirmButton;

	public InviteCodeTextWatcher(TaskBoxActivity activity, TextView confirmButton) {
		this.activity = activity;
		this.confirmButton = confirmButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		confirmButton.setSelected(StringUtil.isNotBlank(s.toString()));
	}
}
