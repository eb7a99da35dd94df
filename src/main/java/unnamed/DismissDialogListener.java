/*
 * Click handler that only dismisses the dialog passed to its constructor. It leaves the activity's
 * other state unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class DismissDialogListener implements View.OnClickListener {

	final CircleStudyMainPageActivity activity;
	final Dialog dialog;

	public DismissDialogListener(CircleStudyMainPageActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
