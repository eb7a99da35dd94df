/*
 * Click handler that asks the main page activity to show its grade dialog and does nothing else.
 */
package unnamed;

import android.view.View;

import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class ShowMenuClickListener implements View.OnClickListener {
	final CircleStudyMainPageActivity activity;

	public ShowMenuClickListener(CircleStudyMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CircleStudyMainPageActivity.showGradeDialog(activity);
	}
}
