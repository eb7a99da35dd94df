package com.dranetra.views.swipe;

/**
 * A SwipeToLoadLayout header or footer that follows the swipe: prepare when a swipe begins, move
 * with it (y is the header's or footer's offset; a footer's is negative), release, complete when
 * the work is done, reset when it is out of sight again.
 */
public interface SwipeIndicator {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
