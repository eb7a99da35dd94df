/*
 * Click listener that only dismisses the AlertDialog given at construction. It does nothing to the
 * activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;

public class ReportCancelListener implements View.OnClickListener {

	final StudentMainPageActivity activity;
	final AlertDialog dialog;

	public ReportCancelListener(StudentMainPageActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
