/*
 * Base class for a SwipeToLoadLayout refresh header. onFinishInflate takes a child that implements
 * both RefreshTrigger and SwipeIndicator as the header, and subclasses supply onRefresh and the
 * indicator callbacks.
 */
package com.dranetra.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of a SwipeToLoadLayout refresh header.
 */
public abstract class SwipeRefreshHeaderLayout extends FrameLayout implements RefreshTrigger, SwipeIndicator {

    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
