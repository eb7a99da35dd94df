/*
 * Receives the circle info response for the main page. It always hides the progress dialog. For a
 * non-null body it stores detail.d as the token, saves the body as the study model, rebinds the
 * header and reloads circle info.
 */
package unnamed;

import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class CircleInfoCallback extends CircleInfoTask {

	final CircleStudyMainPageActivity activity;

	public CircleInfoCallback(CircleStudyMainPageActivity activity,
			String cid, String categoryId) {
		super(cid, categoryId);
		this.activity = activity;
	}

	@Override
	public void onResult(ReplyListModel body, int statusCode) {
		DialogManager.getInstance().dismiss();
		// For a null body, only the dialog is closed and the previous model stays in place.
		if (body != null) {
			// If detail is missing, the token is set to null instead of keeping the old value.
			TokenHolder
					.getInstance()
					.setToken(
							(body.detail == null) ? null : body.detail.d);
			CircleStudyMainPageActivity.setStudyModel(activity, body);
			CircleStudyMainPageActivity.bindHeadView(activity);
			CircleStudyMainPageActivity.reloadCircleInfo(activity);
		}
	}
}
