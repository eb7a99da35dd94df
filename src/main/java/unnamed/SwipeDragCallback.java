/*
 * ViewDragHelper callback that drives a SwipeLayout, which has a surface view over a bottom view.
 * The two clamp methods keep a dragged child inside the layout's padding and drag distance for the
 * current edge and show mode, and pin the other axis to the padding. onViewPositionChanged keeps
 * the two children moving together. onViewReleased tells listeners about the release, then hands
 * the settle decision to the layout. Edge, show mode, distance and listeners are read from the
 * layout on every call, so changes take effect on the next event.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.dranetra.views.swipe.SwipeLayout;


public class SwipeDragCallback extends ViewDragHelper.Callback {

    final SwipeLayout layout;

    public SwipeDragCallback(SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only the surface and bottom views can be dragged; any other child is refused.
        return child == layout.getSurfaceView() ||
                child == layout.getBottomView();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // Both axes report the same range; the clamp methods decide which axis actually moves.
        return layout.dragDistanceOf(layout);
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return layout.dragDistanceOf(layout);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // For the surface, Top allows padTop to padTop+distance and Bottom allows padTop-distance
        // to padTop. Example: padding 0, distance 200, Top edge, proposed 250 returns 200.
        if (child == layout.getSurfaceView()) {
            switch (layout.dragEdgeOf(layout)) {
                case Top:
                    if (top < layout.getPaddingTop()) return layout.getPaddingTop();
                    if (top > layout.getPaddingTop() + layout.dragDistanceOf(layout))
                        return layout.getPaddingTop() + layout.dragDistanceOf(layout);
                    break;
                case Bottom:
                    if (top < layout.getPaddingTop() - layout.dragDistanceOf(layout))
                        return layout.getPaddingTop() - layout.dragDistanceOf(layout);
                    if (top > layout.getPaddingTop()) return layout.getPaddingTop();
                    break;
                case Left:
                case Right:
                    // A horizontal edge pins the vertical position, so dy stays 0 for horizontal
                    // swipes.
                    return layout.getPaddingTop();
            }
        } else {
            switch (layout.dragEdgeOf(layout)) {
                case Top:
                    // In PullOut the bottom view moves itself and may not go below the top
                    // padding; in LayDown the limit is tested on where the surface would land
                    // after dy.
                    if (layout.showModeOf(layout) == SwipeLayout.ShowMode.PullOut) {
                        if (top > layout.getPaddingTop()) return layout.getPaddingTop();
                    } else {
                        if (layout.getSurfaceView().getTop() + dy < layout.getPaddingTop())
                            return layout.getPaddingTop();
                        if (layout.getSurfaceView().getTop() + dy > layout.getPaddingTop() + layout.dragDistanceOf(layout))
                            return layout.getPaddingTop() + layout.dragDistanceOf(layout);
                    }
                    break;
                case Bottom:
                    if (layout.showModeOf(layout) == SwipeLayout.ShowMode.PullOut) {
                        // PullOut keeps the bottom view's top no higher than the layout's height
                        // minus the drag distance.
                        if (top < layout.getMeasuredHeight() - layout.dragDistanceOf(layout))
                            return layout.getMeasuredHeight() - layout.dragDistanceOf(layout);
                    } else {
                        // Same LayDown rule for the Bottom edge: the surface's next top must stay
                        // between padTop-distance and padTop.
                        if (layout.getSurfaceView().getTop() + dy >= layout.getPaddingTop())
                            return layout.getPaddingTop();
                        if (layout.getSurfaceView().getTop() + dy <= layout.getPaddingTop() - layout.dragDistanceOf(layout))
                            return layout.getPaddingTop() - layout.dragDistanceOf(layout);
                    }
                    break;
                case Right:
                case Left:
                    return layout.getPaddingTop();
            }
        }
        // Within range, the proposed position is kept as is.
        return top;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Mirrors the vertical rules: Left allows padLeft to padLeft+distance, Right allows
        // padLeft-distance to padLeft, and vertical edges pin x to the left padding.
        if (child == layout.getSurfaceView()) {
            switch (layout.dragEdgeOf(layout)) {
                case Top:
                case Bottom:
                    return layout.getPaddingLeft();
                case Left:
                    if (left < layout.getPaddingLeft()) return layout.getPaddingLeft();
                    if (left > layout.getPaddingLeft() + layout.dragDistanceOf(layout))
                        return layout.getPaddingLeft() + layout.dragDistanceOf(layout);
                    break;
                case Right:
                    if (left > layout.getPaddingLeft()) return layout.getPaddingLeft();
                    if (left < layout.getPaddingLeft() - layout.dragDistanceOf(layout))
                        return layout.getPaddingLeft() - layout.dragDistanceOf(layout);
                    break;
            }
        } else if (child == layout.getBottomView()) {
            switch (layout.dragEdgeOf(layout)) {
                case Top:
                case Bottom:
                    return layout.getPaddingLeft();
                case Left:
                    // Only PullOut limits the bottom view here; in LayDown, onViewPositionChanged
                    // lays the bottom view back in its own rect.
                    if (layout.showModeOf(layout) == SwipeLayout.ShowMode.PullOut) {
                        if (left > layout.getPaddingLeft()) return layout.getPaddingLeft();
                    }
                    break;
                case Right:
                    if (layout.showModeOf(layout) == SwipeLayout.ShowMode.PullOut) {
                        if (left < layout.getMeasuredWidth() - layout.dragDistanceOf(layout))
                            return layout.getMeasuredWidth() - layout.dragDistanceOf(layout);
                    }
                    break;
            }
        }
        return left;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // Listeners hear about the release before the layout decides how to settle.
        for (SwipeLayout.SwipeListener listener : layout.swipeListenersOf(layout)) {
            listener.onHandRelease(layout, xvel, yvel);
        }
        // The settle logic depends on which child was released and, for the bottom view, on the
        // show mode; any other mode gets no settle call.
        if (releasedChild == layout.getSurfaceView()) {
            layout.processSurfaceRelease(layout, xvel, yvel);
        } else if (releasedChild == layout.getBottomView()) {
            if (layout.getShowMode() == SwipeLayout.ShowMode.PullOut) {
                layout.processBottomPullOutRelease(layout, xvel, yvel);
            } else if (layout.getShowMode() == SwipeLayout.ShowMode.LayDown) {
                layout.processBottomLayDownRelease(layout, xvel, yvel);
            }
        }
        layout.invalidate();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Captured before this method moves anything: the surface's new bounds when it was
        // dragged, or its previous bounds when the bottom view was dragged.
        int evLeft = layout.getSurfaceView().getLeft(),
                evRight = layout.getSurfaceView().getRight(),
                evTop = layout.getSurfaceView().getTop(),
                evBottom = layout.getSurfaceView().getBottom();

        if (changedView == layout.getSurfaceView()) {
            if (layout.showModeOf(layout) == SwipeLayout.ShowMode.PullOut) {
                // In PullOut the bottom view follows the surface by the same delta along the swipe
                // axis.
                if (layout.dragEdgeOf(layout) == SwipeLayout.SwipeEdge.Left || layout.dragEdgeOf(layout) == SwipeLayout.SwipeEdge.Right) {
                    layout.getBottomView().offsetLeftAndRight(dx);
                } else {
                    layout.getBottomView().offsetTopAndBottom(dy);
                }
            }
        } else if (changedView == layout.getBottomView()) {
            // Both offsets are safe because the clamp methods pin the other axis, so one delta is
            // 0.
            if (layout.showModeOf(layout) == SwipeLayout.ShowMode.PullOut) {
                layout.getSurfaceView().offsetLeftAndRight(dx);
                layout.getSurfaceView().offsetTopAndBottom(dy);
            } else {
                // In LayDown the bottom view is snapped back to its fixed rect, and the drag delta
                // moves the surface instead.
                Rect rect = layout.bottomViewRectOf(layout, layout.dragEdgeOf(layout));
                layout.getBottomView().layout(rect.left, rect.top, rect.right, rect.bottom);


                int newLeft = layout.getSurfaceView().getLeft() + dx, newTop = layout.getSurfaceView().getTop() + dy;
                // The surface may not pass its closed position on the swipe side. Example: Left
                // edge, padding 0, surface left 10, dx -30 gives -20, clamped to 0.
                if (layout.dragEdgeOf(layout) == SwipeLayout.SwipeEdge.Left && newLeft < layout.getPaddingLeft()) {
                    newLeft = layout.getPaddingLeft();
                } else if (layout.dragEdgeOf(layout) == SwipeLayout.SwipeEdge.Right && newLeft > layout.getPaddingLeft()) {
                    newLeft = layout.getPaddingLeft();
                } else if (layout.dragEdgeOf(layout) == SwipeLayout.SwipeEdge.Top && newTop < layout.getPaddingTop()) {
                    newTop = layout.getPaddingTop();
                } else if (layout.dragEdgeOf(layout) == SwipeLayout.SwipeEdge.Bottom && newTop > layout.getPaddingTop()) {
                    newTop = layout.getPaddingTop();
                }
                layout.getSurfaceView().layout(newLeft, newTop, newLeft + layout.getMeasuredWidth(), newTop + layout.getMeasuredHeight());
            }
        }

        // Listeners receive the bounds captured before the adjustments above.
        layout.notifyReveal(evLeft, evTop, evRight, evBottom);
        layout.notifySwipe(evLeft, evTop, dx, dy);

        layout.invalidate();
    }
}
