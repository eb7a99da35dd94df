/*
 * Runs a pull-to-refresh and load-more cycle around one int status and one int offset.
 * onFinishInflate sorts the children into header, target and footer, and touch handling turns
 * finger travel into offset. setOffset relays each new offset to the active side after laying out
 * again. On release, or on setRefreshing/setLoadingMore, animateOffsetTo slides to the header's
 * height, to minus the footer's height, or to 0. It then runs a RefreshTask or LoadMoreTask, or
 * reset() once back at 0. Header events go through refreshCallback, while footer events go to the
 * footer view itself.
 */
package com.dranetra.views.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import unnamed.LoadMoreTask;
import unnamed.RefreshTask;
import unnamed.SwipeStateDispatcher;

/**
 * Holds a header (a RefreshTrigger), a scrolling target and a footer (a SwipeHeader). Swiping down
 * while the target is at its top pulls the header in; releasing past the header's height starts a
 * refresh. Swiping up at the target's end does the same with the footer for load-more.
 * setRefreshing(false) and setLoadingMore(false) end them.
 */
public class SwipeToLoadLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Statuses: below 0 belong to refresh, above 0 to load-more. */
    public static final class RefreshState {
        /**
         * The sign gives the side and the size gives the phase: swiping (1), release armed (2),
         * running (3), returning (4), so each refresh value mirrors a load-more one.
         */
        static final int REFRESH_RETURNING = -4;
        static final int REFRESHING = -3;
        static final int RELEASE_TO_REFRESH = -2;
        static final int SWIPING_TO_REFRESH = -1;
        static final int DEFAULT = 0;
        static final int SWIPING_TO_LOAD_MORE = 1;
        static final int RELEASE_TO_LOAD_MORE = 2;
        static final int LOADING_MORE = 3;
        static final int LOAD_MORE_RETURNING = 4;

        public static boolean isRefreshing(int status) {
            return status == REFRESHING;
        }

        public static boolean isRefreshStatus(int status) {
            return status < DEFAULT;
        }

        public static boolean isDefault(int status) {
            return status == DEFAULT;
        }

        public static boolean isReleaseToRefresh(int status) {
            return status == RELEASE_TO_REFRESH;
        }
    }

    /** Receives the refresh state changes (see SwipeStateDispatcher). */
    public abstract class SwipeStateAdapter implements RefreshTrigger, SwipeIndicator {
    }

    /**
     * Finger travel is halved: 2 px of finger movement give 1 px of offset.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in milliseconds of every offset animation.
     */
    private static final int SCROLL_DURATION = 200;

    private final int touchSlop;
    /**
     * Built by SwipeStateDispatcher over this layout; every header notification (prepare, move,
     * release, complete, reset, refresh) goes through it rather than to headerView.
     */
    private final SwipeStateAdapter refreshCallback;
    private View headerView;
    private View targetView;
    private View footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * One of the RefreshState values; it decides which gesture or call may start and which side
     * setOffset notifies.
     */
    private int status = RefreshState.DEFAULT;
    /**
     * Vertical shift of the target in pixels: positive moves it down to show the header, negative
     * moves it up to show the footer, 0 at rest.
     */
    private int offset;
    /**
     * Y where the gesture started; it is moved to the point where a swipe begins, so the offset
     * starts at 0.
     */
    private float downY;
    /**
     * True from the move that crosses the slop until up or cancel; onInterceptTouchEvent returns
     * it, so the layout takes the gesture from the target from then on.
     */
    private boolean dragging;
    /**
     * At most one offset animation runs; animateOffsetTo stops the previous one first.
     */
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshCallback = new SwipeStateDispatcher(this);
    }

    public static View headerViewOf(SwipeToLoadLayout layout) {
        return layout.headerView;
    }

    public static int statusOf(SwipeToLoadLayout layout) {
        return layout.status;
    }

    public static OnRefreshListener refreshListenerOf(SwipeToLoadLayout layout) {
        return layout.refreshListener;
    }

    /** The header is in place: tell it and the listener that the refresh starts. */
    public static void performRefresh(SwipeToLoadLayout layout) {
        // Goes straight to refreshCallback without the status check that performLoadMore makes.
        layout.refreshCallback.onRefresh();
    }

    /** The footer is in place: tell it and the listener that the load-more starts. */
    public static void performLoadMore(SwipeToLoadLayout layout) {
        // Once setLoadingMore(false) has moved status to LOAD_MORE_RETURNING, neither the footer
        // nor the listener hears of this load-more.
        if (layout.status != RefreshState.LOADING_MORE) {
            return;
        }
        ((SwipeHeader) layout.footerView).onLoadMore();
        // The listener is optional; the footer is told either way.
        if (layout.loadMoreListener != null) {
            layout.loadMoreListener.onLoadMore();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** true shows the header and starts a refresh; false ends the refresh. */
    public void setRefreshing(boolean refreshing) {
        // Without a header, both true and false are ignored.
        if (headerView == null) {
            return;
        }
        // Only from rest: a call during a swipe, a refresh or a load-more does nothing. Status
        // becomes REFRESHING before the slide, so a second true is ignored and no touch swipe can
        // start meanwhile.
        if (refreshing && RefreshState.isDefault(status)) {
            refreshCallback.onPrepare();
            status = RefreshState.REFRESHING;
            animateOffsetTo(headerView.getMeasuredHeight(), new RefreshTask(this));
        } else if (!refreshing && RefreshState.isRefreshing(status)) {
            status = RefreshState.REFRESH_RETURNING;
            refreshCallback.onComplete();
            animateOffsetTo(0, null);
        }
    }

    /** true shows the footer and starts a load-more; false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (footerView == null) {
            return;
        }
        if (loadingMore && RefreshState.isDefault(status)) {
            // The footer is GONE at rest, so it is shown before it slides in.
            footerView.setVisibility(VISIBLE);
            footerIndicator().onPrepare();
            status = RefreshState.LOADING_MORE;
            // The target is negative: a 150 px footer gives offset -150, lifting the target by the
            // footer's height.
            animateOffsetTo(-footerView.getMeasuredHeight(), new LoadMoreTask(this));
        } else if (!loadingMore && status == RefreshState.LOADING_MORE) {
            status = RefreshState.LOAD_MORE_RETURNING;
            footerIndicator().onComplete();
            animateOffsetTo(0, null);
        }
    }

    /**
     * The cast holds because onFinishInflate picks only a footer that implements SwipeIndicator.
     */
    private SwipeIndicator footerIndicator() {
        return (SwipeIndicator) footerView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A child implementing RefreshTrigger and SwipeIndicator becomes the header, and one with
        // SwipeHeader and SwipeIndicator becomes the footer; this test order makes a child with
        // all three the header. The first other child is the target. A later match replaces an
        // earlier header or footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshTrigger && child instanceof SwipeIndicator) {
                headerView = child;
            } else if (child instanceof SwipeHeader && child instanceof SwipeIndicator) {
                footerView = child;
            } else if (targetView == null) {
                targetView = child;
            }
        }
        // Both stay hidden until a swipe or a call brings them in.
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The target fills the inner area exactly. Header and footer get the inner width and
        // choose their own height, which is both the trigger distance and how far they slide in.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (targetView != null) {
            targetView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(exactWidth, wrap);
        }
        if (footerView != null) {
            footerView.measure(exactWidth, wrap);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /** The target moves by offset; the header sits above it, the footer below it. */
    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        if (targetView != null) {
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), top + targetView.getMeasuredHeight());
        }
        if (headerView != null) {
            // The header's bottom edge follows the target's top, so at offset 0 it sits just above
            // the inner area.
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            // With a 1000 px tall layout, no padding and a 150 px footer, offset -150 puts the
            // footer at 850..1000 and the target at -150..850.
            int bottom = getMeasuredHeight() - getPaddingBottom() + offset;
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(), bottom + footerView.getMeasuredHeight());
        }
    }

    /**
     * Every offset change, by finger or animation, lays the children out again and tells the side
     * in use. isComplete is true only while returning, and automatic tells animation from finger.
     * At DEFAULT no one is told.
     */
    private void setOffset(int newOffset, boolean automatic) {
        offset = newOffset;
        layoutChildren();
        if (RefreshState.isRefreshStatus(status)) {
            refreshCallback.onMove(offset, status == RefreshState.REFRESH_RETURNING, automatic);
        } else if (status > RefreshState.DEFAULT) {
            footerIndicator().onMove(offset, status == RefreshState.LOAD_MORE_RETURNING, automatic);
        }
    }

    private void animateOffsetTo(int target, final Runnable onEnd) {
        // Listeners go first because cancel still fires onAnimationEnd, which would otherwise run
        // the old task or reset() midway.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // The slide starts from the current offset, so an interrupted slide goes on from where it
        // is.
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(SCROLL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue(), true);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A given task runs instead of reset; with no task, reset runs only if the slide
                // really ended at 0.
                if (onEnd != null) {
                    onEnd.run();
                } else if (offset == 0) {
                    reset();
                }
            }
        });
        animator.start();
    }

    /** Back at rest: the header or footer is told and hidden. */
    private void reset() {
        // Status is read before it is cleared, to pick which side to tell; only the footer's
        // visibility is set here.
        boolean wasRefresh = RefreshState.isRefreshStatus(status);
        boolean wasLoadMore = status > RefreshState.DEFAULT;
        status = RefreshState.DEFAULT;
        if (wasRefresh) {
            refreshCallback.onReset();
        } else if (wasLoadMore) {
            footerIndicator().onReset();
            footerView.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A new gesture clears dragging, so the target gets the down and early moves until
                // a swipe starts.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    /** Starts a swipe once the finger has moved past the slop at the target's top or end. */
    private void startDragIfPulled(MotionEvent ev) {
        // A swipe can start only from rest, with a target, and once per gesture.
        if (dragging || !RefreshState.isDefault(status) || targetView == null) {
            return;
        }
        float dy = ev.getY() - downY;
        // Down past the slop while the target cannot scroll further up, so it is at its top.
        if (dy > touchSlop && headerView != null && !targetView.canScrollVertically(-1)) {
            dragging = true;
            refreshCallback.onPrepare();
            status = RefreshState.SWIPING_TO_REFRESH;
            // Restarting from here keeps the slop distance out of the offset.
            downY = ev.getY();
        } else if (dy < -touchSlop && footerView != null && !targetView.canScrollVertically(1)) {
            dragging = true;
            footerView.setVisibility(VISIBLE);
            footerIndicator().onPrepare();
            status = RefreshState.SWIPING_TO_LOAD_MORE;
            downY = ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Moves that arrive here directly, after this layout claimed the down, skip
                // onInterceptTouchEvent, so the swipe start is checked here as well.
                startDragIfPulled(event);
                if (!dragging) {
                    return true;
                }
                // 300 px down from downY gives 150. With a 120 px header, 150 >= 120 sets
                // RELEASE_TO_REFRESH and offset 150; moving back under 240 px of travel returns
                // the status to SWIPING_TO_REFRESH.
                int pulled = Math.round((event.getY() - downY) * DRAG_RATE);
                if (RefreshState.isRefreshStatus(status)) {
                    int trigger = headerView.getMeasuredHeight();
                    status = Math.max(pulled, 0) >= trigger ? RefreshState.RELEASE_TO_REFRESH
                            : RefreshState.SWIPING_TO_REFRESH;
                    // Clamped at 0, so during a refresh swipe pulling back past the start leaves
                    // the target at rest instead of lifting it.
                    setOffset(Math.max(pulled, 0), false);
                } else {
                    int trigger = footerView.getMeasuredHeight();
                    status = -Math.min(pulled, 0) >= trigger ? RefreshState.RELEASE_TO_LOAD_MORE
                            : RefreshState.SWIPING_TO_LOAD_MORE;
                    // Clamped at 0 from above, so a load-more swipe never pulls the target down.
                    setOffset(Math.min(pulled, 0), false);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                // Released past the trigger, the header or footer slides to its full height and
                // its task runs at the end. Anything shorter slides back to 0, and reset()
                // follows.
                if (status == RefreshState.RELEASE_TO_REFRESH) {
                    refreshCallback.onRelease();
                    status = RefreshState.REFRESHING;
                    animateOffsetTo(headerView.getMeasuredHeight(), new RefreshTask(this));
                } else if (status == RefreshState.RELEASE_TO_LOAD_MORE) {
                    footerIndicator().onRelease();
                    status = RefreshState.LOADING_MORE;
                    animateOffsetTo(-footerView.getMeasuredHeight(), new LoadMoreTask(this));
                } else {
                    animateOffsetTo(0, null);
                }
                return true;
            default:
                return true;
        }
    }
}
