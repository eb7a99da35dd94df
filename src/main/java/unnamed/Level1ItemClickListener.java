/*
 * Forwards a tap on a first-level row to TwoLevelMenu.onItemChosen. It passes the adapter item at
 * that position, not the row view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class Level1ItemClickListener implements AdapterView.OnItemClickListener {
	final TwoLevelMenu menu;


	Level1ItemClickListener(final TwoLevelMenu menu) {
		this.menu = menu;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object l1Item = parent.getItemAtPosition(position);
		menu.onItemChosen(l1Item);
	}
}
