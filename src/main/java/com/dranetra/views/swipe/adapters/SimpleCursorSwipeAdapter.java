/*
 * Simple cursor adapter that passes each row view to a SwipeItemManager, initializing new rows and
 * updating recycled ones.
 */
package com.dranetra.views.swipe.adapters;

import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dranetra.views.swipe.SwipeAdapterInterface;
import com.dranetra.views.swipe.SwipeItemManager;

public abstract class SimpleCursorSwipeAdapter extends SimpleCursorAdapter implements SwipeAdapterInterface {

    private SwipeItemManager swipeItemManager = new SwipeItemManager();

    protected SimpleCursorSwipeAdapter() {
        super(null, 0, null, null, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Checked before super.getView, which returns a view either way: a null convertView means
        // a newly created row to initialize, otherwise a recycled row is updated for its new
        // position.
        boolean isInitialize = convertView == null;
        View v = super.getView(position, convertView, parent);
        if (isInitialize) {
            swipeItemManager.initializeView(v, position);
        } else {
            swipeItemManager.updateView(v, position);
        }
        return v;
    }
}
