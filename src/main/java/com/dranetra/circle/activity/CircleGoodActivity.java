/*
 * Lists the essence posts in a pull-to-refresh list. initViews builds the list and its
 * ThemeAdapter, shows a loading dialog and sends a CircleGoodLoadCallback for the current mPage
 * with the stored token, the fixed type "4" and PAGE_SIZE. Tapping a post opens
 * CirclePostDetailActivity for result 2; RESULT_OK resets to page 1 and reloads. The public static
 * accessors let refresh and load code outside the class read the list, adapter and page, move the
 * page and start a load.
 */
package com.dranetra.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.model.ThemeListModel;
import com.dranetra.views.CustomListView;
import com.dranetra.views.PostDetailHeadView;

import unnamed.BaseListAdapter;
import unnamed.CircleGoodRefreshListener;
import unnamed.DialogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.CircleGoodLoadCallback;
import unnamed.TokenHolder;

/**
 * 精华区
 */
public class CircleGoodActivity extends ActivityFrame implements AdapterView.OnItemClickListener {
    private CustomListView customList;
    private PullToRefreshListView refreshList;
    private ThemeAdapter adapter;

    public void initViews() {

        View mainView = LayoutInflater.from(this).inflate(
                R.layout.activity_circle_study_mainpage, null);
        setFrameContent(mainView);

        customList = (CustomListView) mainView.findViewById(R.id.customListView);
        refreshList = customList.getListView();
        // Mode.BOTH turns on both pull-down and pull-up gestures, which go to
        // CircleGoodRefreshListener.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.getListView().setDivider(null);
        titleText.setText(R.string.essence_arrea);
        adapter = new ThemeAdapter(this);
        refreshList.setAdapter(adapter);
        // Text shown by CustomListView when there are no posts.
        customList.getNoDataTextView().setText("暂时没有精华帖哦");
        refreshList.setOnRefreshListener(new CircleGoodRefreshListener(this));
        refreshList.setOnItemClickListener(this);
        DialogManager.getInstance().show(CircleGoodActivity.this);
        bindViews();
    }

    private void bindViews() {
        // The page number and page size are sent as strings; each call fetches only the page now
        // in mPage.
        new CircleGoodLoadCallback(CircleGoodActivity.this, TokenHolder.getInstance().getToken(),
                "4", "" + mPage, "" + PAGE_SIZE).request();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions are one ahead of adapter indexes, and position 0 is ignored; for
        // example, position 3 opens items index 2.
        int realPos = position - 1;
        ThemeListModel.ThemeModel model = null;
        if (realPos >= 0) {
            model = adapter.getItems().get(realPos);
            Intent intent = new Intent(CircleGoodActivity.this, CirclePostDetailActivity.class);
            intent.putExtra("circle_theme_id", model.ctid);
            intent.putExtra("circle_id", model.cid);
            // Request code 2 ties this launch to the reload in onActivityResult.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {//退出详情，刷新首页
                    // The reload starts again from page 1. Mode.BOTH is set again so both gestures
                    // work even if the mode was changed through getRefreshList.
                    mPage = 1;
                    refreshList.setMode(PullToRefreshBase.Mode.BOTH);
                    bindViews();
                }
                break;
        }
    }

    public class ThemeAdapter extends BaseListAdapter<ThemeListModel.ThemeModel> {

        public ThemeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThemeViewHolder viewHolder;
            // A row is inflated only when no recycled view is given; its holder is kept in the
            // tag, so later binds skip findViewById.
            if (convertView == null) {
                viewHolder = new ThemeViewHolder();
                convertView = inflater.inflate(R.layout.item_circle_post, null);
                viewHolder.headView = (PostDetailHeadView) convertView.findViewById(R.id.post_detail_headview);
                viewHolder.commentNumView = (TextView) convertView.findViewById(R.id.tv_comment_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ThemeViewHolder) convertView.getTag();
            }
            ThemeListModel.ThemeModel item = items.get(position);
            // Every row is rebound from items, so no state from a recycled row stays on screen.
            viewHolder.headView.setData(item);
            viewHolder.commentNumView.setText("" + item.replynum);

            return convertView;
        }
    }

    class ThemeViewHolder {
        PostDetailHeadView headView;
        TextView commentNumView;
    }

    public static PullToRefreshListView getRefreshList(CircleGoodActivity activity) {
        return activity.refreshList;
    }

    public static CustomListView getCustomList(CircleGoodActivity activity) {
        return activity.customList;
    }

    public static ThemeAdapter getAdapter(CircleGoodActivity activity) {
        return activity.adapter;
    }

    public static int getPage(CircleGoodActivity activity) {
        return activity.mPage;
    }

    public static void setPage(CircleGoodActivity activity, int value) {
        activity.mPage = value;
    }

    /**
     * Only moves the counter; call loadPosts afterwards to fetch that page.
     */
    public static void nextPage(CircleGoodActivity activity) {
        activity.mPage++;
    }

    public static void loadPosts(CircleGoodActivity activity) {
        activity.bindViews();
    }
}
