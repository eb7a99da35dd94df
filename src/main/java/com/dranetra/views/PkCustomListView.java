/*
 * Inflates a pull-to-refresh list together with no-data and no-network panels, and switches which
 * of them is visible. If a cover view was set, every touch this layout sees in
 * onInterceptTouchEvent first makes that view visible and hides the keyboard. Normal touch
 * dispatch then continues.
 */
package com.dranetra.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;

import unnamed.CommonUtil;

public class PkCustomListView extends RelativeLayout {

    public PkCustomListView(Context context) {
        super(context);
        initView(context);
    }

    public PkCustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PkCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
    }

    void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as root and attached, so the children are added directly and
        // findViewById on this view finds them.
        inflater.inflate(R.layout.pk_custom_listview, this, true);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        noDataView = findViewById(R.id.ll_no_data);
        noNetView = findViewById(R.id.ll_noNet);

        repeatTextView = (TextView) findViewById(R.id.tv_repeat);

    }

    public void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
    }


    public PullToRefreshListView getListView() {
        return listView;
    }

    public TextView getRepeatTextView() {
        return repeatTextView;
    }

    private PullToRefreshListView listView;
    private TextView repeatTextView;
    private View noDataView;
    private View noNetView;

    public void setCorveView(View v){
        corveView = v;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs for every event passing through, including moves. The cast needs the cover view's
        // context to be an Activity.
        if(corveView!=null){
            corveView.setVisibility(View.VISIBLE);
            CommonUtil.hideKeyboard((Activity)corveView.getContext());
        }
        // Returns super's result, so delivery of touches to the children is unchanged.
        return super.onInterceptTouchEvent(ev);
    }

    private View corveView;
}
