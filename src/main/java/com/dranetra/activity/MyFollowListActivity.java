/*
 * Lists followed users in a pull-to-refresh list placed inside the frame that ActivityFrame
 * supplies. initViews inflates the content, installs FollowAdapter and a refresh listener, shows a
 * progress dialog, and requests a page through FollowListResultCallback using the inherited mPage
 * and PAGE_SIZE. Each row's follow button hands its model to FollowButtonClickListener, and
 * sendFollowRequest sends the follow change through FollowActionResultCallback. Tapping a row
 * opens StudentMainPageActivity with that user's fid.
 */
package com.dranetra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.model.UserFollowModel;
import com.dranetra.views.CustomListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.AppLog;
import unnamed.DialogManager;
import unnamed.CommonUtil;
import unnamed.FollowListRefreshListener;
import unnamed.FollowListResultCallback;
import unnamed.FollowActionResultCallback;
import unnamed.FollowButtonClickListener;
import unnamed.BaseListAdapter;

public class MyFollowListActivity extends ActivityFrame implements AdapterView.OnItemClickListener {
    private static final String TAG = MyFollowListActivity.class.getSimpleName();

    /**
     * Holds a row's child views and is stored as the row's tag, so findViewById runs only when a
     * row is first inflated.
     */
    class ViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView autographView;
        View followContainer;
        ImageView followButton;
        View bottomLine;

        private ViewHolder() {}
    }

    /**
     * Binds UserFollowModel items to item_my_follow rows; items and displayOptions come from
     * BaseListAdapter.
     */
    public class FollowAdapter extends BaseListAdapter<UserFollowModel> {
        public final MyFollowListActivity activity = MyFollowListActivity.this;

        public FollowAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(MyFollowListActivity.this).inflate(R.layout.item_my_follow, null);
                holder = new ViewHolder();

                holder.avatar = (ImageView) convertView.findViewById(R.id.img_head);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.autographView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.followContainer = convertView.findViewById(R.id.rl_follow);
                holder.followButton = (ImageView) convertView.findViewById(R.id.img_follow);
                holder.bottomLine = convertView.findViewById(R.id.view_bottom_line);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Padding is set on every bind, not only on inflation, because a recycled view may
            // once have been row 0. Only the first row gets the 12dp top padding.
            convertView.setPadding(0, position == 0 ? CommonUtil.dipToPx(MyFollowListActivity.this, 12) : 0, 0, 0);

            final UserFollowModel model = items.get(position);

            // The empty-string prefix turns a null name or autograph into the text null instead of
            // passing null to setText.
            ImageLoader.getInstance().displayImage(model.header, holder.avatar, displayOptions);
            holder.nameView.setText("" + model.name);
            holder.autographView.setText("" + model.autograph);

            // Visibility is reset before the switch, because a recycled row may have been hidden
            // by state 0.
            holder.followContainer.setVisibility(View.VISIBLE);

            // Only the last row hides its bottom line, so with 3 items only row 2 lacks it.
            if (position == items.size() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            // State 0 hides the follow control, while states 1, 2, 3 and 4 each pick their own
            // follow drawable.
            switch (model.state) {
                case "1":
                    holder.followButton.setBackgroundResource(R.drawable.circle_follow_state1);
                    break;
                case "2":
                    holder.followButton.setBackgroundResource(R.drawable.circle_follow_state3);
                    break;
                case "0":
                    holder.followContainer.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.followButton.setBackgroundResource(R.drawable.circle_follow_state2);
                    break;
                case "4":
                    holder.followButton.setBackgroundResource(R.drawable.circle_follow_state0);
                    break;
            }

            // A fresh listener is set on each bind, so the button acts on this row's model and not
            // on the model a recycled view last showed.
            holder.followButton.setOnClickListener(new FollowButtonClickListener(this, model));

            return convertView;
        }
    }

    private PullToRefreshListView listView;
    private CustomListView customListView;
    private FollowAdapter adapter;

    /**
     * These static helpers let code outside the class request a page, or toggle a follow, on an
     * instance.
     */
    public static void fetchFollowPage(MyFollowListActivity instance) {
        instance.bindViews();
    }

    public static void toggleFollow(MyFollowListActivity instance, UserFollowModel model) {
        instance.sendFollowRequest(model);
    }

    /**
     * Left empty; loading starts from initViews instead of from these base-class hooks.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    void onInitData() {

    }

    @Override
    public void onLoadData() {

    }

    /**
     * operate is 1 when state is 3 or 4 and 0 otherwise, so a state 1 row sends 0 and a state 4
     * row sends 1, together with the user's fid.
     */
    private void sendFollowRequest(UserFollowModel model) {
        String operate = "0";
        if ("3".equals(model.state) || "4".equals(model.state)) {
            operate = "1";
        }
        DialogManager.getInstance().show(this);
        FollowActionResultCallback followActionResultCallback = new FollowActionResultCallback(this, model.fid, operate);
        followActionResultCallback.request();
    }

    public static PullToRefreshListView getListView(MyFollowListActivity instance) {
        return instance.listView;
    }

    public static CustomListView getCustomListView(MyFollowListActivity instance) {
        return instance.customListView;
    }

    public static FollowAdapter getAdapter(MyFollowListActivity instance) {
        return instance.adapter;
    }

    /**
     * Requests page mPage with PAGE_SIZE items through FollowListResultCallback.
     */
    private void bindViews() {
        FollowListResultCallback callback = new FollowListResultCallback(this, mPage, PAGE_SIZE);
        callback.request();
    }

    public void initViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_my_follow_list, null);
        setFrameContent(view);
        titleText.setText(getString(R.string.my_follow));

        customListView = (CustomListView) view.findViewById(R.id.customListView);
        listView = customListView.getListView();
        // BOTH mode allows pulling down and pulling up, and both go to FollowListRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getListView().setDivider(null);

        adapter = new FollowAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        customListView.getNoDataTextView().setText("暂时没有相关的关注哦");
        listView.setOnRefreshListener(new FollowListRefreshListener(this));
        DialogManager.getInstance().show(this);
        bindViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLog.logDebug(TAG, "onItemClick: " + position);
        // List positions run one ahead of adapter indices, so position 1 is item 0. With 5 items
        // only positions 1 to 5 open a profile, and any other position is ignored.
        if (position - 1 < 0 || position - 1 > adapter.getCount() - 1) {
            return;
        }
        UserFollowModel model = adapter.getItems().get(position - 1);
        Intent intent = new Intent(this, StudentMainPageActivity.class);
        intent.putExtra("user_id", model.fid);
        startActivity(intent);
    }
}
