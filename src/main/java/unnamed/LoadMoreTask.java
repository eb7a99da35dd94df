/*
 * Runnable that triggers a SwipeToLoadLayout's load-more action when run.
 */
package unnamed;

import com.dranetra.views.swipe.SwipeToLoadLayout;

public class LoadMoreTask implements Runnable {

    final SwipeToLoadLayout layout;

    public LoadMoreTask(SwipeToLoadLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        SwipeToLoadLayout.performLoadMore(layout);
    }
}
