/*
 * Key listener for OfflineDialog that swallows back presses.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OfflineKeyListener implements DialogInterface.OnKeyListener {

	final OfflineDialog dialog;

	OfflineKeyListener(OfflineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consumes back events with repeat count 0; repeated back events and every other key pass
		// through.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			return true;
		} else {
			return false;
		}
	}

}
