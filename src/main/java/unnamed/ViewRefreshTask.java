/*
 * Timer task that asks its layout to redraw each time it runs; postInvalidate lets this be called
 * from the Timer's background thread.
 */
package unnamed;

import com.dranetra.utils.CustomRelativeLayout;

import java.util.TimerTask;

public class ViewRefreshTask extends TimerTask {
	final CustomRelativeLayout layout;

	public ViewRefreshTask(CustomRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.postInvalidate();
	}
}
