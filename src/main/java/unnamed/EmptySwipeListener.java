/*
 * No-op SwipeLayout.SwipeListener covering all six callbacks, so a subclass overrides only the
 * events it needs.
 */
package unnamed;

import com.dranetra.views.swipe.SwipeLayout;

public class EmptySwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onStartOpen(SwipeLayout swipeLayout) {

    }

    @Override
    public void onOpen(SwipeLayout swipeLayout) {

    }

    @Override
    public void onStartClose(SwipeLayout swipeLayout) {

    }

    @Override
    public void onClose(SwipeLayout swipeLayout) {

    }

    @Override
    public void onUpdate(SwipeLayout swipeLayout, int dx, int dy) {

    }

    @Override
    public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

    }
}
