/*
 * Forwards a tap on a second-level row to TwoLevelMenu.onLevel2ItemSelected, passing the adapter
 * item at the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class Level2ItemClickListener implements AdapterView.OnItemClickListener {

	final TwoLevelMenu menu;


	Level2ItemClickListener(final TwoLevelMenu menu) {
		this.menu = menu;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object l2Item = parent.getItemAtPosition(position);
		menu.onLevel2ItemSelected(l2Item);
	}

}
