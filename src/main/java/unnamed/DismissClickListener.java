/*
 * Click handler that only dismisses the main page's popup window. Any dismiss listener registered
 * on that popup then runs.
 */
package unnamed;

import android.view.View;

import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class DismissClickListener implements View.OnClickListener {
	final CircleStudyMainPageActivity activity;

	public DismissClickListener(CircleStudyMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CircleStudyMainPageActivity.getPopupWindow(activity).dismiss();
	}
}
