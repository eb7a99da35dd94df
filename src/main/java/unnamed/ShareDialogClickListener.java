/*
 * Dismisses its owner's dialog when tapped, but only while that dialog exists and is showing.
 */
package unnamed;

import android.view.View;

class ShareDialogClickListener implements View.OnClickListener {
	final ShareDialog2 owner;
	ShareDialogClickListener(ShareDialog2 owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {

		if(owner.dialog!=null && owner.dialog.isShowing())
			owner.dialog.dismiss();
	}
}
