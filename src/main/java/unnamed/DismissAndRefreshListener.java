/*
 * On click, dismisses the activity's manager popup and then asks the activity to show its report
 * dialog, in that order.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;

public class DismissAndRefreshListener implements View.OnClickListener {

	final StudentMainPageActivity activity;

	public DismissAndRefreshListener(StudentMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StudentMainPageActivity.getManagerPopup(activity).dismiss();
		StudentMainPageActivity.callShowReportDialog(activity);
	}
}
