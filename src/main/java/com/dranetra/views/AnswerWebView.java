/*
 * A web view that reports every scroll change to one listener and tells apart a return to the top
 * from any other position. onScrollChanged passes the current vertical offset to onScrollToTop
 * when it is 0 and to onScrollAway otherwise.
 */
package com.dranetra.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

public class AnswerWebView extends CustomWebView {


    public AnswerWebView(Context context) {
        super(context);
    }

    public AnswerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private ScrollListener listener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.i("AnswerWebView", "scrollY:" + getScrollY());
        // Horizontal-only scrolls also trigger a callback, with the unchanged vertical offset. The
        // listener must be set before the first scroll, because it is called without a null check.
        if (getScrollY() == 0)
            listener.onScrollToTop(getScrollY());
        else
            listener.onScrollAway(getScrollY());
    }

    public interface ScrollListener {
        void onScrollToTop(int scrollY);

        void onScrollAway(int scrollY);
    }

    /**
     * Holds one listener, and a later call replaces it.
     */
    public void setAnswerWebViewTouchListener(ScrollListener listener) {
        this.listener = listener;
    }
}
