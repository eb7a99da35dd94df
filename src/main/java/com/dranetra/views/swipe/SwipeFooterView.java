/*
 * Base class for a SwipeToLoadLayout load-more footer. SwipeToLoadLayout takes a child that
 * implements both SwipeHeader and SwipeIndicator as its footer, and subclasses supply those
 * callbacks.
 */
package com.dranetra.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of a SwipeToLoadLayout load-more footer.
 */
public abstract class SwipeFooterView extends FrameLayout implements SwipeHeader, SwipeIndicator {

    public SwipeFooterView(Context context) {
        this(context, null);
    }

    public SwipeFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
