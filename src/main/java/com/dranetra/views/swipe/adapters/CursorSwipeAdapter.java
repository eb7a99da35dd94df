/*
 * Abstract cursor adapter base for swipe adapters, built with no context or cursor.
 */
package com.dranetra.views.swipe.adapters;

import android.support.v4.widget.CursorAdapter;

import com.dranetra.views.swipe.SwipeAdapterInterface;

public abstract class CursorSwipeAdapter extends CursorAdapter implements SwipeAdapterInterface {

    protected CursorSwipeAdapter() {
        super(null, null);
    }

}
