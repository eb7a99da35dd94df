/*
 * Shows the topics of the user named by the "user_id" extra in a pull-to-refresh list and opens a
 * topic's detail screen when a row is tapped. initViews builds the list and adapter, shows a
 * dialog through DialogManager and makes the first request. TopicListCallback sends that request
 * with userId and the inherited mPage and PAGE_SIZE. The refresh listener and other classes reach
 * the list, adapter and loader through the static accessors. Returning from a detail screen with
 * RESULT_OK resets to page 1, restores both pull directions and reloads.
 */
package com.dranetra.activity;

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
import com.dranetra.circle.activity.CirclePostDetailActivity;
import com.dranetra.model.ThemeListModel;
import com.dranetra.views.CustomListView;
import com.dranetra.views.PostDetailHeadView;

import unnamed.BaseListAdapter;
import unnamed.DialogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.TopicConversationRefreshListener;
import unnamed.TopicListCallback;

public class TopicConversationListActivity extends ActivityFrame implements
        AdapterView.OnItemClickListener {

    /**
     * Read in onCreate before initViews, because the first request already uses it.
     */
    private String userId;
    private CustomListView listView;
    private PullToRefreshListView pullListView;
    private ThemeAdapter adapter;


    public static PullToRefreshListView getPullListView(TopicConversationListActivity activity){
        return activity.pullListView;
    }

    public static void loadTopicsOf(TopicConversationListActivity activity){
        activity.bindViews();
    }

    /**
     * Each call builds a new request for the current mPage. onActivityResult resets mPage to 1
     * before calling it.
     */
    private void bindViews() {
        new TopicListCallback(this, userId, mPage, PAGE_SIZE).request();
    }

    public void initViews() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.activity_circle_study_mainpage, null);
        setFrameContent(contentView);

        listView = (CustomListView) contentView.findViewById(R.id.customListView);
        pullListView = listView.getListView();
        // BOTH allows pulling down and pulling up; onActivityResult restores it before reloading
        // from page 1.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.getListView().setDivider(null);
        titleText.setText("TA的话题");
        listView.getNoDataTextView().setText("暂时没有TA的话题哦");

        adapter = new ThemeAdapter(this);
        pullListView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new TopicConversationRefreshListener(this));
        pullListView.setOnItemClickListener(this);
        DialogManager.getInstance().show(this);
        bindViews();
    }

    public static ThemeAdapter getAdapter(TopicConversationListActivity activity){
        return activity.adapter;
    }

    public static CustomListView getListView(TopicConversationListActivity activity){
        return activity.listView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2 is the one onItemClick uses to open the detail screen. Other request
            // codes, and results other than RESULT_OK, are ignored.
            case 2:
                if (resultCode == RESULT_OK) {
                    mPage = 1;
                    pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                    bindViews();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("user_id");
        initViews();
    }

    /**
     * Caches the two row views so recycled rows skip findViewById.
     */
    class ViewHolder {
        PostDetailHeadView headView;
        TextView commentCount;

        private ViewHolder() {}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of adapter items, so position 0 opens nothing and position
        // n maps to item n - 1.
        if (position - 1 >= 0) {
            ThemeListModel.ThemeModel model = (ThemeListModel.ThemeModel) adapter.getItems()
                    .get(position - 1);
            Intent intent = new Intent(this, CirclePostDetailActivity.class);
            intent.putExtra("circle_theme_id", model.ctid);
            intent.putExtra("circle_id", model.cid);
            startActivityForResult(intent, 2);
        }
    }


    public class ThemeAdapter extends BaseListAdapter<ThemeListModel.ThemeModel> {

        public ThemeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its holder stored as the tag; a recycled row reuses the
            // holder from its tag.
            if (rowView == null) {
                holder = new ViewHolder();
                rowView = inflater.inflate(R.layout.item_circle_post, null);
                holder.headView = (PostDetailHeadView) rowView
                        .findViewById(R.id.post_detail_headview);
                holder.commentCount = (TextView) rowView.findViewById(R.id.tv_comment_num);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            ThemeListModel.ThemeModel model = items.get(position);
            holder.headView.setData(model);
            // Appending "" turns the reply count into a string before it reaches setText.
            holder.commentCount.setText(model.replynum + "");
            return rowView;
        }
    }


}
