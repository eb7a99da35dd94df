/*
 * Handles the response to a new post request. It hides the progress dialog and toasts the server
 * text or a default message. On success it clears the selected users, returns RESULT_OK to the
 * activity that started it for a result, and finishes.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.dranetra.circle.activity.PostSendActivity;

public class PostSendResultCallback extends PostCommentRequest {

	final PostSendActivity activity;

	public PostSendResultCallback(PostSendActivity activity,
			String circleId, String content, String atUserId, String photoPath) {
		super(circleId, content, atUserId, photoPath);
		this.activity = activity;
	}

	@Override
	public void onResult(String body, int statusCode) {
		DialogManager.getInstance().dismiss();
		// Status 0 is the only value treated as success.
		if (statusCode != 0) {
			ToastUtil.showShortToast(TextUtils.isEmpty(body) ? "发送失败" : body);
		} else {
			// The selected users are cleared before finishing, so a later composer session does
			// not reuse them.
			if (PostSendActivity.getSelectedUsers(activity) != null
					&& PostSendActivity.getSelectedUsers(activity).size() > 0)
				PostSendActivity.getSelectedUsers(activity).clear();
			ToastUtil.showShortToast(TextUtils.isEmpty(body) ? "发送成功" : body);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
