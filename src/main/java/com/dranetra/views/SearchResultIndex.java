/*
 * Row of five numbered index buttons for search results. A click highlights the tapped button and
 * reports its zero-based position to an optional listener, and setItemCount hides the buttons past
 * the number of results. The selection lives only in the buttons' text colours and backgrounds; no
 * selected index is stored.
 */
package com.dranetra.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;

public class SearchResultIndex extends LinearLayout implements View.OnClickListener {
    public interface ItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Fixed at five slots, filled in layout order in initView, so slot i holds tv_index_(i+1).
     */
    private TextView[] indexViews = new TextView[5];
    private ItemClickListener listener;

    public SearchResultIndex(Context context) {
        super(context);
        initView(context);
    }

    public SearchResultIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchResultIndex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with this view as parent and attached at once, so the lookups below can call
        // findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.view_search_result_index, this, true);

        indexViews[0] = (TextView) findViewById(R.id.tv_index_1);
        indexViews[1] = (TextView) findViewById(R.id.tv_index_2);
        indexViews[2] = (TextView) findViewById(R.id.tv_index_3);
        indexViews[3] = (TextView) findViewById(R.id.tv_index_4);
        indexViews[4] = (TextView) findViewById(R.id.tv_index_5);

        for (int i = 0; i < 5; i++) {
            indexViews[i].setOnClickListener(this);
        }
    }

    private void notifyItemClick(int index) {
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    /**
     * index: 0-4
     */
    public void highlightIndex(int index) {
        // All five buttons are reset first, so exactly one ends up highlighted; an index outside
        // 0-4 throws ArrayIndexOutOfBoundsException after the reset.
        for (int i = 0; i < 5; i++) {
            indexViews[i].setTextColor(getResources().getColor(R.color.search_result_index_color));
            indexViews[i].setBackgroundResource(R.drawable.top_point_normal);
        }

        indexViews[index].setTextColor(getResources().getColor(R.color.white));
        indexViews[index].setBackgroundResource(R.drawable.top_point_enable);
    }

    @Override
    public void onClick(View v) {
        // Each button highlights itself before the listener is notified, so the listener sees the
        // new selection already drawn.
        switch (v.getId()) {
            case R.id.tv_index_1:
                highlightIndex(0);
                notifyItemClick(0);
                break;

            case R.id.tv_index_2:
                highlightIndex(1);
                notifyItemClick(1);
                break;

            case R.id.tv_index_3:
                highlightIndex(2);
                notifyItemClick(2);
                break;

            case R.id.tv_index_4:
                highlightIndex(3);
                notifyItemClick(3);
                break;

            case R.id.tv_index_5:
                highlightIndex(4);
                notifyItemClick(4);
                break;
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemCount(int count) {
        // Shows the first count buttons and hides the rest, e.g. 3 shows the first three and hides
        // the last two. A count of 0 hides all of them, while a count above 5 or below 0 indexes
        // outside the array and throws.
        for (int i = 0; i < count; i++) {
            indexViews[i].setVisibility(View.VISIBLE);
        }

        for (int i = count; i < 5; i++) {
            indexViews[i].setVisibility(View.GONE);
        }
    }
}
