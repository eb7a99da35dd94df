/*
 * Handles a ReplyRequest result used for reporting. It toasts the message or a report-specific
 * fallback text, and on code 0 reloads the activity's remarks.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.StudentMainPageActivity;

public class ReportCallback extends ReplyRequest {

	final StudentMainPageActivity activity;

	public ReportCallback(StudentMainPageActivity activity, String replyUserId, String content) {
		super(replyUserId, content);
		this.activity = activity;
	}

	@Override
	public void onResult(String message, int code) {
		DialogManager.getInstance().dismiss();
		// A nonzero code triggers no reload.
		if (code != 0) {
			ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "举报失败" : message);
		} else {
			ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "举报成功" : message);
			StudentMainPageActivity.callLoadRemarks(activity);
		}
	}
}
