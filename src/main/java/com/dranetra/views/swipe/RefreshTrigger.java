package com.dranetra.views.swipe;

/**
 * A SwipeToLoadLayout header that is told when its refresh starts.
 */
public interface RefreshTrigger {
    void onRefresh();
}
