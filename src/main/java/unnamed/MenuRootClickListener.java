/*
 * Closes the menu's popup window when the root view is tapped, but only if a window was set and is
 * showing.
 */
package unnamed;

import android.view.View;

class MenuRootClickListener implements View.OnClickListener {

	final TwoLevelMenu menu;


	MenuRootClickListener(final TwoLevelMenu menu) {
		this.menu = menu;
	}


	@Override
	public void onClick(View v) {
		if (menu.popupWindow != null && menu.popupWindow.isShowing()) {
			menu.popupWindow.dismiss();
		}
	}

}
