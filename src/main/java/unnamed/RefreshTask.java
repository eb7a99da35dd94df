/*
 * Runnable that triggers a SwipeToLoadLayout's refresh action when run.
 */
package unnamed;

import com.dranetra.views.swipe.SwipeToLoadLayout;

public class RefreshTask implements Runnable {

    final SwipeToLoadLayout layout;

    public RefreshTask(SwipeToLoadLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        SwipeToLoadLayout.performRefresh(layout);
    }
}
