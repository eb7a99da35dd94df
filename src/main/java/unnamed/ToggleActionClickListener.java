/*
 * Closes the manager popup, then chooses a dialog from the stored user status. A video duration of
 * 0 shows the prohibit dialog, and any other value shows the unprohibit dialog.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;

public class ToggleActionClickListener implements View.OnClickListener {

	final StudentMainPageActivity activity;

	public ToggleActionClickListener(StudentMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StudentMainPageActivity.getManagerPopup(activity).dismiss();
		if (StudentMainPageActivity.getUserStatus(activity).video.duration == 0) {
			StudentMainPageActivity.callShowProhibitDialog(activity);
		} else {
			StudentMainPageActivity.callShowUnprohibitDialog(activity);
		}
	}
}
