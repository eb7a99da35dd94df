/*
 * Handles a BookCollectActionRequest result for StudentMainPageActivity. It toasts the message or
 * a fallback text, and on code 0 reloads the activity's remarks.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.StudentMainPageActivity;

public class RefreshOnSuccessCallback extends BookCollectActionRequest {

	final StudentMainPageActivity activity;

	public RefreshOnSuccessCallback(StudentMainPageActivity activity, String contentId, String userId, String day, String action) {
		super(contentId, userId, day, action);
		this.activity = activity;
	}

	@Override
	public void onResult(String message, int code) {
		DialogManager.getInstance().dismiss();
		// Dismiss has already run, so a failure leaves no dialog open and triggers no reload.
		if (code != 0) {
			ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "操作失败" : message);
		} else {
			ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "操作成功" : message);
			StudentMainPageActivity.callLoadRemarks(activity);
		}
	}
}
