package com.dranetra.views.swipe;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the SwipeLayouts of an adapter's rows closed when a row view is bound again, so that a
 * reused row does not show the menu left open for the item it showed before.
 */
public class SwipeItemManager {

    /** A new row's SwipeLayouts start closed: nothing to do. */
    public void initializeView(View view, int position) {
    }

    public void updateView(View view, int position) {
        closeSwipeLayouts(view);
    }

    private static void closeSwipeLayouts(View view) {
        if (view instanceof SwipeLayout) {
            ((SwipeLayout) view).close();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                closeSwipeLayouts(group.getChildAt(i));
            }
        }
    }
}
