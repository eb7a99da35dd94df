/*
 * Submits remark text from a dialog. The input is trimmed; an empty result shows a toast and keeps
 * the dialog open. Otherwise the dialog closes and the trimmed text goes to callSubmitRemark.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dranetra.activity.StudentMainPageActivity;

public class SubmitTextClickListener implements View.OnClickListener {

	final StudentMainPageActivity activity;
	final EditText editText;
	final AlertDialog dialog;

	public SubmitTextClickListener(StudentMainPageActivity activity, EditText editText, AlertDialog dialog) {
		this.activity = activity;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Trimming first means whitespace-only input such as "   " counts as empty.
		String message = editText.getText().toString().trim();
		if (TextUtils.isEmpty(message)) {
			ToastUtil.showShortToast("内容不能为空!");
		} else {
			dialog.dismiss();
			StudentMainPageActivity.callSubmitRemark(activity, message);
		}
	}
}
