/*
 * Handles the result of a UserFollowRequest for a StudentMainPageActivity. It shows a toast with
 * the server message, or a fixed fallback when the message is empty. Only code 0 then reloads both
 * the remarks and the follow status on that activity.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.StudentMainPageActivity;

public class DeleteAndRefreshCallback extends UserFollowRequest {

	final StudentMainPageActivity activity;

	public DeleteAndRefreshCallback(StudentMainPageActivity activity, String targetUserId, int action) {
		super(targetUserId, action);
		this.activity = activity;
	}

	@Override
	public void onResult(String message, int code) {
		// Dismiss comes before the code check, so it runs on success and failure alike.
		DialogManager.getInstance().dismiss();
		if (code != 0) {
			ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "操作失败" : message);
		} else {
			ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "操作成功" : message);
			StudentMainPageActivity.callLoadRemarks(activity);
			StudentMainPageActivity.callLoadFollowStatus(activity);
		}
	}
}
