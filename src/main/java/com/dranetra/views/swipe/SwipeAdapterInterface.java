package com.dranetra.views.swipe;

/**
 * An adapter whose rows hold SwipeLayouts, kept by a SwipeItemManager.
 */
public interface SwipeAdapterInterface {
}
