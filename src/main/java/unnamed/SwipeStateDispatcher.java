/*
 * Inner SwipeStateAdapter of SwipeToLoadLayout that forwards each refresh-state event to the
 * layout's header view. Each event is forwarded only when a header exists, implements the matching
 * interface and the layout's status fits the event. onComplete checks no status. The header is
 * shown on prepare or move and hidden with GONE on reset.
 */
package unnamed;

import android.view.View;

import com.dranetra.views.swipe.RefreshTrigger;
import com.dranetra.views.swipe.SwipeIndicator;
import com.dranetra.views.swipe.SwipeToLoadLayout;

public class SwipeStateDispatcher extends SwipeToLoadLayout.SwipeStateAdapter {

    final SwipeToLoadLayout layout;

    public SwipeStateDispatcher(SwipeToLoadLayout layout) {
        // Qualified superclass constructor call: SwipeStateAdapter is an inner class, so it needs
        // the enclosing layout instance.
        layout.super();
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        // The refresh listener runs only when a header exists and the status is refreshing;
        // without a header no refresh callback fires. The header's own onRefresh runs before the
        // listener.
        if (SwipeToLoadLayout.headerViewOf(layout) != null && SwipeToLoadLayout.RefreshState.isRefreshing(SwipeToLoadLayout.statusOf(layout))) {
            if (SwipeToLoadLayout.headerViewOf(layout) instanceof RefreshTrigger) {
                ((RefreshTrigger) SwipeToLoadLayout.headerViewOf(layout)).onRefresh();
            }
            if (SwipeToLoadLayout.refreshListenerOf(layout) != null) {
                SwipeToLoadLayout.refreshListenerOf(layout).onRefresh();
            }
        }
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (SwipeToLoadLayout.headerViewOf(layout) != null && SwipeToLoadLayout.headerViewOf(layout) instanceof SwipeIndicator &&
                SwipeToLoadLayout.RefreshState.isRefreshStatus(SwipeToLoadLayout.statusOf(layout))) {
            // Shows a header left hidden by an earlier reset before forwarding the move offset.
            if (SwipeToLoadLayout.headerViewOf(layout).getVisibility() != View.VISIBLE) {
                SwipeToLoadLayout.headerViewOf(layout).setVisibility(View.VISIBLE);
            }
            ((SwipeIndicator) SwipeToLoadLayout.headerViewOf(layout)).onMove(y, isComplete, automatic);
        }
    }

    @Override
    public void onPrepare() {
        // Preparing starts only from the default status, and is where the header first becomes
        // visible.
        if (SwipeToLoadLayout.headerViewOf(layout) != null && SwipeToLoadLayout.headerViewOf(layout) instanceof SwipeIndicator && SwipeToLoadLayout.RefreshState.isDefault(SwipeToLoadLayout.statusOf(layout))) {
            SwipeToLoadLayout.headerViewOf(layout).setVisibility(View.VISIBLE);
            ((SwipeIndicator) SwipeToLoadLayout.headerViewOf(layout)).onPrepare();
        }
    }

    @Override
    public void onRelease() {
        // Release is forwarded only in the release-to-refresh status.
        if (SwipeToLoadLayout.headerViewOf(layout) != null && SwipeToLoadLayout.headerViewOf(layout) instanceof SwipeIndicator && SwipeToLoadLayout.RefreshState.isReleaseToRefresh(SwipeToLoadLayout.statusOf(layout))) {
            ((SwipeIndicator) SwipeToLoadLayout.headerViewOf(layout)).onRelease();
        }
    }

    @Override
    public void onComplete() {
        if (SwipeToLoadLayout.headerViewOf(layout) != null && SwipeToLoadLayout.headerViewOf(layout) instanceof SwipeIndicator) {
            ((SwipeIndicator) SwipeToLoadLayout.headerViewOf(layout)).onComplete();
        }
    }

    @Override
    public void onReset() {
        // Forwards the reset first, then hides the header with GONE until the next prepare or move
        // shows it.
        if (SwipeToLoadLayout.headerViewOf(layout) != null && SwipeToLoadLayout.headerViewOf(layout) instanceof SwipeIndicator &&
                SwipeToLoadLayout.RefreshState.isDefault(SwipeToLoadLayout.statusOf(layout))) {
            ((SwipeIndicator) SwipeToLoadLayout.headerViewOf(layout)).onReset();
            SwipeToLoadLayout.headerViewOf(layout).setVisibility(View.GONE);
        }
    }
}
