/*
 * Dismisses the owning popup's dialog when its layout is tapped, first checking that the dialog
 * exists and is showing.
 */
package unnamed;

import android.view.View;

class SharePopupDismissListener implements View.OnClickListener {
	final SharePopup owner;

	SharePopupDismissListener(SharePopup mySharePopup) {
		this.owner = mySharePopup;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
	}

}
