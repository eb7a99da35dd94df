/*
 * Confirm action of the offline dialog: clears stored login data, opens the login screen, finishes
 * all activities except home, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

class OfflineConfirmClickListener implements View.OnClickListener {

	final OfflineDialog dialog;

	OfflineConfirmClickListener(OfflineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.clearUserData();

		dialog.gotoLogin(dialog.context);

		ActivitiesManager.getInstance().finishAllExceptHome();

		dialog.dismiss();

	}

}
