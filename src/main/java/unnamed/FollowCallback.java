/*
 * Handles the result of a circle action request built from cid and act. It hides the progress
 * dialog and shows the server text or a default follow message. On success it reloads the posts.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class FollowCallback extends CircleActionTask {

	final CircleStudyMainPageActivity activity;

	public FollowCallback(CircleStudyMainPageActivity activity,
			String cid, String act) {
		super(cid, act);
		this.activity = activity;
	}

	@Override
	public void onResult(String body, int statusCode) {
		DialogManager.getInstance().dismiss();
		// Any non-zero status counts as failure. An empty body falls back to the follow_fail
		// string.
		if (statusCode != 0) {
			ToastUtil.showShortToast(TextUtils.isEmpty(body) ? activity
					.getString(R.string.follow_fail) : body);
		} else {
			ToastUtil.showShortToast(TextUtils.isEmpty(body) ? activity
					.getString(R.string.follow_success) : body);
			// Posts are reloaded with the stored model's detail.d and the list model's time, the
			// same arguments SignCallback uses.
			CircleStudyMainPageActivity.loadPosts(activity,
					CircleStudyMainPageActivity.getStudyModel(activity).detail.d,
					CircleStudyMainPageActivity.getCircleListModel(activity).time);
		}
	}
}
