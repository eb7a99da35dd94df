/*
 * Runnable that sets the held view clickable again whenever it runs.
 */
package unnamed;

import android.view.View;

final class EnableClickRunnable implements Runnable {

	final View view;

	EnableClickRunnable(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
