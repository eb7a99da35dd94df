package com.dranetra.views.swipe;

/**
 * A SwipeToLoadLayout footer that is told when its load-more starts.
 */
public interface SwipeHeader {
    void onLoadMore();
}
