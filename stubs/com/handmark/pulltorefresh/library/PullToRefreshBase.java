// Stand-in for handmark's Android-PullToRefresh (not served): a vertical view that wraps a
// scrolling view, shows a header when pulled down at its top and a footer when pulled up at its
// end, and calls its refresh listener when released past the header's height.
package com.handmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dranetra.R;

import unnamed.RotateRefreshLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends can be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** Called on a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called on a pull-down refresh and on a pull-up load-more. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Called when the header or footer has moved into its refreshing place. */
    public interface OnRefreshStartListener {
        void onRefreshStart();
    }

    private static final float FRICTION = 2f;
    private static final int SCROLL_DURATION = 200;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int layoutSize;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean scrollingWhileRefreshingEnabled;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private float initialY;
    private float lastY;
    private boolean beingDragged;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        layoutSize = (int) (60 * getResources().getDisplayMetrics().density);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        headerLayout = new RotateRefreshLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
        footerLayout = new RotateRefreshLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, a);
        a.recycle();

        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, layoutSize));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, layoutSize));
        // Header and footer sit just outside the visible area; pulling scrolls them in.
        setPadding(0, -layoutSize, 0, -layoutSize);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Children declared inside this view in a layout go into the wrapped view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == headerLayout || child == footerLayout || child == refreshableView) {
            super.addView(child, index, params);
        } else {
            ((ViewGroup) refreshableView).addView(child, index, params);
        }
    }

    /** True when the wrapped view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** The labels of the header, the footer or both. */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) headerLayout.setPullLabel(label);
                if (includeEnd) footerLayout.setPullLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) headerLayout.setReleaseLabel(label);
                if (includeEnd) footerLayout.setReleaseLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) headerLayout.setRefreshingLabel(label);
                if (includeEnd) footerLayout.setRefreshingLabel(label);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) headerLayout.setLastUpdatedLabel(label);
                if (includeEnd) footerLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /** Shows the header (or, in PULL_FROM_END mode, the footer) refreshing; calls no listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** As setRefreshing(), sliding the header in when doScroll is true, else showing it at once. */
    public final void setRefreshing(boolean doScroll) {
        if (isRefreshing()) {
            return;
        }
        currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        state = State.REFRESHING;
        currentLayout().showRefreshing();
        if (doScroll) {
            smoothScrollTo(refreshingScroll(), null);
        } else {
            stopAnimation();
            scrollTo(0, refreshingScroll());
        }
    }

    /** Ends a refresh: the header or footer slides out of sight. */
    public final void onRefreshComplete() {
        if (state == State.RESET) {
            return;
        }
        state = State.RESET;
        beingDragged = false;
        smoothScrollTo(0, null);
        headerLayout.reset();
        footerLayout.reset();
    }

    /** Calls the refresh listener for the end that is refreshing. */
    public void startRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (isRefreshing() && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isRefreshing()) {
                    float dy = event.getY() - lastY;
                    if (Math.abs(dy) > touchSlop) {
                        if (dy > 0 && mode.canPullStart() && isReadyForPullStart()) {
                            startDrag(Mode.PULL_FROM_START, event.getY());
                        } else if (dy < 0 && mode.canPullEnd() && isReadyForPullEnd()) {
                            startDrag(Mode.PULL_FROM_END, event.getY());
                        }
                    }
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (isRefreshing() && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mode.canPullStart() && isReadyForPullStart() || mode.canPullEnd() && isReadyForPullEnd()) {
                    initialY = lastY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && !isRefreshing()) {
                    float dy = event.getY() - lastY;
                    if (Math.abs(dy) > touchSlop) {
                        if (dy > 0 && mode.canPullStart() && isReadyForPullStart()) {
                            startDrag(Mode.PULL_FROM_START, event.getY());
                        } else if (dy < 0 && mode.canPullEnd() && isReadyForPullEnd()) {
                            startDrag(Mode.PULL_FROM_END, event.getY());
                        }
                    }
                }
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH
                            && (onRefreshListener != null || onRefreshListener2 != null)) {
                        state = State.REFRESHING;
                        currentLayout().showRefreshing();
                        smoothScrollTo(refreshingScroll(), new OnRefreshStartListener() {
                            @Override
                            public void onRefreshStart() {
                                startRefresh();
                            }
                        });
                    } else {
                        state = State.RESET;
                        currentLayout().reset();
                        smoothScrollTo(0, null);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDrag(Mode end, float y) {
        currentMode = end;
        beingDragged = true;
        initialY = lastY = y;
        state = State.PULL_TO_REFRESH;
        currentLayout().startPull();
        currentLayout().showPull();
    }

    /** Moves the header or footer with the finger, at half its speed. */
    private void pullEvent() {
        int scroll;
        if (currentMode == Mode.PULL_FROM_END) {
            scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        } else {
            scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        }
        stopAnimation();
        scrollTo(0, scroll);
        int distance = Math.abs(scroll);
        currentLayout().pull(distance / (float) layoutSize);
        if (state == State.PULL_TO_REFRESH && distance >= layoutSize) {
            state = State.RELEASE_TO_REFRESH;
            currentLayout().showRelease();
        } else if (state == State.RELEASE_TO_REFRESH && distance < layoutSize) {
            state = State.PULL_TO_REFRESH;
            currentLayout().showPull();
        }
    }

    private LoadingLayout currentLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private int refreshingScroll() {
        return currentMode == Mode.PULL_FROM_END ? layoutSize : -layoutSize;
    }

    private void stopAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.removeAllListeners();
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    private void smoothScrollTo(int y, final OnRefreshStartListener onDone) {
        stopAnimation();
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        if (onDone != null) {
            scrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onDone.onRefreshStart();
                }
            });
        }
        scrollAnimator.start();
    }
}
