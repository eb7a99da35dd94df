/*
 * Validates an invite code typed into a dialog's EditText. Blank input shows a long toast and
 * leaves the dialog open. Any other input starts TaskBoxActivity's task check with the text and
 * closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dranetra.activity.TaskBoxActivity;

public class InviteCodeSubmitListener implements View.OnClickListener {

	final TaskBoxActivity activity;
	final EditText editText;
	final android.app.Dialog dialog;

	public InviteCodeSubmitListener(TaskBoxActivity act, EditText editText, Dialog dialog) {
		this.activity = act;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (StringUtil.isBlank(editText.getText().toString())) {
			ToastUtil.showLongToast("邀请码不能为空！");
		} else {
			// The text is re-read and passed untrimmed; only the blank check above judges
			// whitespace.
			TaskBoxActivity.startTaskCheck(activity, editText.getText().toString());
			dialog.dismiss();
		}
	}
}
