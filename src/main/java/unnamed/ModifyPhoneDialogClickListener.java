/*
 * Click handler that closes the dialog it was built with; the activity is stored alongside it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.activity.ModifyPhoneActivity;

public class ModifyPhoneDialogClickListener implements View.OnClickListener {

	final ModifyPhoneActivity activity;
	final Dialog dialog;

	public ModifyPhoneDialogClickListener(ModifyPhoneActivity activity,
			Dialog previousDialog) {
		this.activity = activity;
		this.dialog = previousDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
