/*
 * Handles the result of a FolderActionRequest for a StudentMainPageActivity. It toasts the message
 * or a fallback text, and only on code 0 reloads the follow status; remarks are not reloaded here.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.StudentMainPageActivity;

public class DeleteCallback extends FolderActionRequest {

	final StudentMainPageActivity activity;

	public DeleteCallback(StudentMainPageActivity activity, String folderId, String action) {
		super(folderId, action);
		this.activity = activity;
	}

	@Override
	public void onResult(String message, int code) {
		// Runs on every outcome because it comes before the branch.
		DialogManager.getInstance().dismiss();
		if (code != 0) {
			ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "操作失败" : message);
		} else {
			ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "操作成功" : message);
			StudentMainPageActivity.callLoadFollowStatus(activity);
		}
	}
}
