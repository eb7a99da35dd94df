/*
 * Handles the result of a sign request on the main page. It hides the progress dialog and toasts
 * the server text or a default message. On status 0 it reloads the posts using detail.d and the
 * list model's time.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class SignCallback extends CircleInfoRequest {

	final CircleStudyMainPageActivity activity;

	public SignCallback(CircleStudyMainPageActivity activity,
			String requestId) {
		super(requestId);
		this.activity = activity;
	}

	@Override
	public void onResult(String body, int statusCode) {
		DialogManager.getInstance().dismiss();
		if (statusCode != 0) {
			ToastUtil.showShortToast(TextUtils.isEmpty(body) ? "签名失败" : body);
		} else {
			ToastUtil.showShortToast(TextUtils.isEmpty(body) ? "签名成功" : body);
			CircleStudyMainPageActivity.loadPosts(activity,
					CircleStudyMainPageActivity.getStudyModel(activity).detail.d,
					CircleStudyMainPageActivity.getCircleListModel(activity).time);
		}
	}
}
