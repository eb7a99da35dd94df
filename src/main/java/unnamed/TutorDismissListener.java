/*
 * Click listener that only dismisses the AlertDialog given at construction. The publish activity
 * itself is left untouched.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.TutorPublishActivity;

public class TutorDismissListener implements View.OnClickListener {

	final TutorPublishActivity activity;
	final AlertDialog dialog;

	public TutorDismissListener(TutorPublishActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
