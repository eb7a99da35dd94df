/*
 * Handles a FolderNoteRequest result. It toasts the message or a fallback text, and on code 0
 * writes the text captured at construction into the activity's remarks name view.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.StudentMainPageActivity;

public class SetTextOnSuccessCallback extends FolderNoteRequest {

	final StudentMainPageActivity activity;
	final String text;

	public SetTextOnSuccessCallback(StudentMainPageActivity activity, String folderId, String notes, String text) {
		super(folderId, notes);
		this.activity = activity;
		// This is the value displayed on success; it is separate from the notes sent with the
		// request.
		this.text = text;
	}

	@Override
	public void onResult(String message, int code) {
		DialogManager.getInstance().dismiss();
		if (code != 0) {
			ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "操作失败" : message);
		} else {
			ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "操作成功" : message);
			// Concatenating with "" turns a null text into the string "null".
			StudentMainPageActivity.getRemarksName(activity).setText(text + "");
		}
	}
}
