/*
 * Decides from a UserStatusRequest result whether the activity's right icon is offered. If the
 * returned MediaPost has audio, video or image set, the icon shows, the status is stored on the
 * activity and the manager popup opens. Otherwise the icon is hidden.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;

public class ProfileVisibilityCallback extends UserStatusRequest {

	final StudentMainPageActivity activity;

	public ProfileVisibilityCallback(StudentMainPageActivity activity, String contentId,
		String userId) {
		super(contentId, userId);
		this.activity = activity;
	}

	@Override
	public void onResult(MediaPost status, int code) {
		// A null status is treated the same as one whose three media fields are all null.
		if (status != null && (status.audio != null
			|| status.video != null || status.image != null)) {
			activity.rightIcon.setVisibility(View.VISIBLE);
			StudentMainPageActivity.setUserStatus(activity, status);
			StudentMainPageActivity.callShowManagerPopup(activity);
		} else {
			activity.rightIcon.setVisibility(View.GONE);
		}
	}
}
