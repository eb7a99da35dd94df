/*
 * Wraps a pull-to-refresh list with two fallback views, "no data" and "no network"; showList,
 * showNoData and showNoNet each make one of the three visible and hide the other two. Callers use
 * the getters to reach the inner views and set their text or click handlers. An inflated instance
 * starts in list mode. When a cover view has been set, it is shown and the keyboard hidden on any
 * touch passing through this layout.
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

public class CustomListView extends RelativeLayout {

    private PullToRefreshListView listView;
    private View noDataView;
    private TextView noDataTextView;
    private TextView gotoTextView;
    private View noNetView;
    private TextView repeatTextView;
    
    private View corveView;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CustomListView(Context context) {
        super(context);
        initView(context);
    }

    public void showList() {
        listView.setVisibility(VISIBLE);
        noDataView.setVisibility(GONE);
        noNetView.setVisibility(GONE);
    }

    void initView(Context context) {
        // With attachToRoot true, the children are added straight to this view, so the
        // findViewById calls below search this layout.
        LayoutInflater.from(context).inflate(R.layout.custom_listview, this, true);
        
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        noDataView = findViewById(R.id.ll_no_data);
        noDataTextView = (TextView) findViewById(R.id.tv_no_data);
        gotoTextView = (TextView) findViewById(R.id.tv_goto);
        noNetView = findViewById(R.id.ll_noNet);
        repeatTextView = (TextView) findViewById(R.id.tv_repeat);
    }

    public void showNoNet() {
        listView.setVisibility(GONE);
        noDataView.setVisibility(GONE);

        noNetView.setVisibility(VISIBLE);
    }

    public void showNoData() {
        noDataView.setVisibility(VISIBLE);
        listView.setVisibility(GONE);

        noNetView.setVisibility(GONE);
    }

    public TextView getGotoTextView() {
        return gotoTextView;
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    public TextView getNoDataTextView() {
        return noDataTextView;
    }

    public TextView getRepeatTextView() {
        return repeatTextView;
    }

    /**
     * onFinishInflate runs only for instances inflated from XML; one built with new keeps the
     * layout's own visibilities until a show method is called.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showList();
    }
    
    /**
     * Runs for every event passed down to the children, moves included; it never consumes the
     * event itself. The cover view's context must be an Activity, or the cast throws
     * ClassCastException.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (corveView != null) {
            corveView.setVisibility(View.VISIBLE);
            CommonUtil.hideKeyboard((Activity) corveView.getContext());
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    public void setCorveView(View corveView) {
        this.corveView = corveView;
    }
}
