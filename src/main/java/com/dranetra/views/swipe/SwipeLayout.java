/*
 * Slides the last child (the surface) over the first (the bottom view) along dragEdge, with
 * ViewDragHelper and SwipeDragCallback moving the surface while the finger is down. The static
 * process*Release methods each end in settle(), which chooses open() or close(). Both store the
 * open flag and start a smoothSlideViewTo that computeScroll carries on frame by frame. onLayout
 * places the surface from the open flag and the bottom view from bottomViewRectOf, and takes
 * dragDistance from the bottom view's measured size. onTouchEvent tells taps from swipes and stops
 * the parent from taking a drag along the edge.
 */
package com.dranetra.views.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwipeDragCallback;

/**
 * A row that slides its surface (the last child) aside to show the view under it (the first
 * child), for example a delete button. Dragging is done by SwipeDragCallback; a release opens or
 * closes the row. A tap on a closed row counts as a click on its list item; a tap on an open row
 * closes it.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * The side of the row where the bottom view sits; to open, the surface moves away from that
     * side, so Right slides it left.
     */
    public enum SwipeEdge {
        Left, Right, Top, Bottom
    }

    public enum ShowMode {
        /** The bottom view lies under the surface and is uncovered. */
        LayDown,
        /** The bottom view sits outside the row and is pulled in with the surface. */
        PullOut
    }

    /**
     * Of these callbacks, this class itself calls only onUpdate, from notifySwipe.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout swipeLayout);

        void onOpen(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);

        void onClose(SwipeLayout swipeLayout);

        void onUpdate(SwipeLayout swipeLayout, int dx, int dy);

        void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel);
    }

    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    /**
     * swipeListenersOf returns this list itself, not a copy; notifySwipe calls onUpdate on each
     * entry in order.
     */
    private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
    private SwipeEdge dragEdge = SwipeEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    /**
     * Width (Left/Right) or height (Top/Bottom) of the bottom view, set in onLayout; 0 until the
     * first layout, which makes open() and close() land on the same place.
     */
    private int dragDistance;
    /**
     * The state the row is heading to, set by open() and close() before the slide; onLayout and
     * the tap handling read it.
     */
    private boolean open;
    /**
     * Where the current touch went down, for telling a tap from a drag.
     */
    private float downX, downY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
        // How far a finger may move and still count as a tap; also how far it must move along the
        // edge before the parent is kept out.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getSurfaceView() {
        // The surface is the last child, which FrameLayout draws on top; null when there are no
        // children.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        // The bottom view exists only with two or more children.
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    /**
     * These static accessors give other classes read access to private state.
     */
    public static int dragDistanceOf(SwipeLayout layout) {
        return layout.dragDistance;
    }

    public static SwipeEdge dragEdgeOf(SwipeLayout layout) {
        return layout.dragEdge;
    }

    public static ShowMode showModeOf(SwipeLayout layout) {
        return layout.showMode;
    }

    public static List<SwipeListener> swipeListenersOf(SwipeLayout layout) {
        return layout.swipeListeners;
    }

    /** Where the bottom view lies while the row is closed (in LayDown mode: always). */
    public static Rect bottomViewRectOf(SwipeLayout layout, SwipeEdge edge) {
        // Example with no padding, width 300, height 80 and d 120: Right in PullOut gives
        // (300,0,420,80), just past the right end; in LayDown it gives (180,0,300,80), under the
        // surface's right part.
        int left = layout.getPaddingLeft(), top = layout.getPaddingTop();
        int width = layout.getMeasuredWidth(), height = layout.getMeasuredHeight();
        int d = layout.dragDistance;
        boolean pullOut = layout.showMode == ShowMode.PullOut;
        switch (edge) {
            case Left:
                return pullOut ? new Rect(left - d, top, left, top + height) : new Rect(left, top, left + d, top + height);
            case Right:
                return pullOut ? new Rect(left + width, top, left + width + d, top + height)
                        : new Rect(left + width - d, top, left + width, top + height);
            case Top:
                return pullOut ? new Rect(left, top - d, left + width, top) : new Rect(left, top, left + width, top + d);
            default:
                return pullOut ? new Rect(left, top + height, left + width, top + height + d)
                        : new Rect(left, top + height - d, left + width, top + height);
        }
    }

    /**
     * All three release paths settle the same way, whichever view was let go and whatever the show
     * mode.
     */
    public static void processSurfaceRelease(SwipeLayout layout, float xvel, float yvel) {
        layout.settle(xvel, yvel);
    }

    public static void processBottomPullOutRelease(SwipeLayout layout, float xvel, float yvel) {
        layout.settle(xvel, yvel);
    }

    public static void processBottomLayDownRelease(SwipeLayout layout, float xvel, float yvel) {
        layout.settle(xvel, yvel);
    }

    /** Opens on a fling towards the open side, closes on one back, else by how far it moved. */
    private void settle(float xvel, float yvel) {
        // velocity and moved are signed so that positive always means towards open; for Right and
        // Bottom the surface opens by moving left or up, hence the flipped signs.
        View surface = getSurfaceView();
        float velocity;
        int moved;
        switch (dragEdge) {
            case Left:
                velocity = xvel;
                moved = surface.getLeft() - getPaddingLeft();
                break;
            case Right:
                velocity = -xvel;
                moved = getPaddingLeft() - surface.getLeft();
                break;
            case Top:
                velocity = yvel;
                moved = surface.getTop() - getPaddingTop();
                break;
            default:
                velocity = -yvel;
                moved = getPaddingTop() - surface.getTop();
                break;
        }
        // A fling beats position: with minimum velocity 300, a fling of 1000 towards open opens
        // even after a few pixels. Without a fling, the half-way mark decides: with dragDistance
        // 120 and Right, a surface left at -70 gives moved 70 > 60, so the row opens.
        float minFling = dragHelper.getMinVelocity();
        if (velocity > minFling) {
            open();
        } else if (velocity < -minFling) {
            close();
        } else if (moved > dragDistance / 2) {
            open();
        } else {
            close();
        }
    }

    public void open() {
        // Setting the flag first means a layout pass during the slide puts the surface straight at
        // its open place.
        open = true;
        slideSurfaceTo(openSurfaceLeft(), openSurfaceTop());
    }

    public void close() {
        open = false;
        // Closed means the surface sits at the padding origin.
        slideSurfaceTo(getPaddingLeft(), getPaddingTop());
    }

    /**
     * The open place is shifted by dragDistance away from dragEdge on that edge's axis and left
     * unchanged on the other axis.
     */
    private int openSurfaceLeft() {
        if (dragEdge == SwipeEdge.Left) return getPaddingLeft() + dragDistance;
        if (dragEdge == SwipeEdge.Right) return getPaddingLeft() - dragDistance;
        return getPaddingLeft();
    }

    private int openSurfaceTop() {
        if (dragEdge == SwipeEdge.Top) return getPaddingTop() + dragDistance;
        if (dragEdge == SwipeEdge.Bottom) return getPaddingTop() - dragDistance;
        return getPaddingTop();
    }

    private void slideSurfaceTo(int left, int top) {
        View surface = getSurfaceView();
        // smoothSlideViewTo returns false when the surface is already in place, so no frame is
        // requested; otherwise computeScroll keeps the slide going.
        if (surface != null && dragHelper.smoothSlideViewTo(surface, left, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** No reveal listeners exist in this app, so there is nobody to tell. */
    public void notifyReveal(int surfaceLeft, int surfaceTop, int surfaceRight, int surfaceBottom) {
    }

    /**
     * Only the deltas reach the listeners; the surface coordinates are not passed on.
     */
    public void notifySwipe(int surfaceLeft, int surfaceTop, int dx, int dy) {
        for (SwipeListener l : swipeListeners) {
            l.onUpdate(this, dx, dy);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves the surface one step and asks for another until the helper reports it
        // has settled.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        // With fewer than two children there is nothing to slide, so plain FrameLayout layout is
        // used.
        if (surface == null || bottomView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        boolean horizontal = dragEdge == SwipeEdge.Left || dragEdge == SwipeEdge.Right;
        // Recomputed on every layout, so a bottom view that changes size changes how far the row
        // opens.
        dragDistance = horizontal ? bottomView.getMeasuredWidth() : bottomView.getMeasuredHeight();
        // Placing the surface from the flag keeps an open row open across relayouts.
        int surfaceLeft = open ? openSurfaceLeft() : getPaddingLeft();
        int surfaceTop = open ? openSurfaceTop() : getPaddingTop();
        surface.layout(surfaceLeft, surfaceTop, surfaceLeft + surface.getMeasuredWidth(),
                surfaceTop + surface.getMeasuredHeight());
        Rect rect = bottomViewRectOf(this, dragEdge);
        if (showMode == ShowMode.PullOut) {
            // In PullOut the bottom view moves with the surface: with Right, open and d 120, the
            // surface left is -120 and the rect (300..420) shifts to (180..300). In LayDown it
            // stays at (180..300) under the surface.
            rect.offset(surfaceLeft - getPaddingLeft(), surfaceTop - getPaddingTop());
        }
        bottomView.layout(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag helper decides whether a gesture becomes a drag and takes it from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees every event first, the down included, so it can track and move the
        // surface.
        dragHelper.processTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claiming the down is what brings the following moves and the up here.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A drag along the row's edge keeps the list from taking the gesture.
                float dx = Math.abs(event.getX() - downX), dy = Math.abs(event.getY() - downY);
                boolean horizontal = dragEdge == SwipeEdge.Left || dragEdge == SwipeEdge.Right;
                // Only a move past the slop that runs mostly along the row's axis counts.
                if (horizontal ? dx > touchSlop && dx > dy : dy > touchSlop && dy > dx) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // A tap must stay within the slop on both axes; on an open row it closes the row,
                // on a closed row it becomes a row click.
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    if (open) {
                        close();
                    } else {
                        performRowClick();
                    }
                }
                break;
            default:
                break;
        }
        // Every event that reaches here is consumed.
        return true;
    }

    /** A tap on a closed row is a click on the list item that holds it. */
    private void performRowClick() {
        View row = this;
        ViewParent parent = getParent();
        // The walk stops at the AdapterView, leaving row as the AdapterView's direct child that
        // holds this layout.
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            // getPositionForView gives INVALID_POSITION when the row is not one of the list's
            // items, and then no click is sent.
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        } else {
            // Outside any AdapterView, the tap goes to this layout's own click handling.
            performClick();
        }
    }
}
