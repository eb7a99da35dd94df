/*
 * Shows the circle message list as a pull-to-refresh list that can be pulled from both ends, and
 * loads pages through CircleMessageLoadCallback using the inherited page counter mPage and
 * PAGE_SIZE. initViews builds the views and requests the current page. The static methods at the
 * end give code outside the class access to the list, the adapter and the page counter, and let it
 * request another load. Tapping a message opens a screen chosen by the message's extra type, posts
 * a MessageReadEvent and updates the row before navigating.
 */
package com.dranetra.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.activity.StudentMainPageActivity;
import com.dranetra.views.CustomListView;

import de.greenrobot.event.EventBus;

import unnamed.CircleMessageLoadCallback;
import unnamed.CircleMessageLoadTask;
import unnamed.CircleMessageRefreshListener;
import unnamed.CircleStudentAdapter;
import unnamed.DialogManager;
import unnamed.MessageReadEvent;
import unnamed.PostModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Description: 圈子消息列表
 */
public class CircleMessageListActivity extends ActivityFrame implements AdapterView.OnItemClickListener {

    private CircleStudentAdapter messageAdapter;
    private PullToRefreshListView pullRefreshListView;
    private CustomListView customListView;

    /**
     * Inflates the layout into the inherited frame and sets up mode, adapter and listeners before
     * the first load, so all of them exist before any results come back.
     */
    public void initViews() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_circle_message_list, null);
        setFrameContent(contentView);
        titleText.setText(getString(R.string.circle_message));
        customListView = (CustomListView) contentView.findViewById(R.id.customListView);
        pullRefreshListView = customListView.getListView();
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.getListView().setDivider(null);
        messageAdapter = new CircleStudentAdapter(this);
        pullRefreshListView.setAdapter(messageAdapter);
        pullRefreshListView.setOnItemClickListener(this);
        customListView.getNoDataTextView().setText("暂时没有相关的圈子消息哦");
        pullRefreshListView.setOnRefreshListener(new CircleMessageRefreshListener(this));
        bindViews();
    }

    /**
     * The blocking progress dialog is shown only for page 1, so later pages load without covering
     * the screen. The request reads mPage as it is at call time, so callers must set or advance
     * the page first.
     */
    private void bindViews() {
        if (mPage == 1) {
            DialogManager.getInstance().show(this);
        }
        new CircleMessageLoadCallback(this, mPage, PAGE_SIZE).request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the others are shifted down by one, so position 1 reads
        // adapter item 0 and position 3 reads item 2.
        if (position < 1) {
            return;
        }
        PostModel post = (PostModel) messageAdapter.getItems().get(position - 1);
        // A row with no extra or no extra type does nothing, not even posting the read event.
        if (post != null && post.extra != null && post.extra.type != null) {
            Intent intent = new Intent();
            switch (post.extra.type) {
                case "details":
                    intent.setClass(this, CirclePostDetailActivity.class);
                    if (!TextUtils.isEmpty(post.extra.themeId)) {
                        intent.putExtra("circle_theme_id", post.extra.themeId);
                    }
                    break;
                case "reply":
                    intent.setClass(this, PostAnswerDetailActivity.class);
                    if (!TextUtils.isEmpty(post.extra.replyId)) {
                        intent.putExtra("ctrid", post.extra.replyId);
                    }
                    if (!TextUtils.isEmpty(post.extra.themeId)) {
                        intent.putExtra("ctid", post.extra.themeId);
                    }
                    break;
                // Unlike the other two cases, user_id is put even when userId is empty or null.
                case "userdetails":
                    intent.setClass(this, StudentMainPageActivity.class);
                    intent.putExtra("user_id", post.extra.userId);
                    break;
            }

            // For a type outside the three cases the intent has no target class, so startActivity
            // throws inside this block and the exception is only printed, after the earlier steps
            // have already run.
            try {
                EventBus.getDefault().post(new MessageReadEvent());
                new CircleMessageLoadTask(this, post.authorName).request();
                // The tapped model's authorAvatar is set to "1", and the adapter is refreshed so
                // the row redraws with that value before the next screen opens.
                post.authorAvatar = "1";
                messageAdapter.notifyDataSetChanged();
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors expose private state to code outside the class; setPage and nextPage change
     * the page that the next triggerLoadMessages call requests.
     */
    public static PullToRefreshListView getPullRefreshListView(CircleMessageListActivity activity) {
        return activity.pullRefreshListView;
    }

    public static CustomListView getCustomListView(CircleMessageListActivity activity) {
        return activity.customListView;
    }

    public static CircleStudentAdapter getMessageAdapter(CircleMessageListActivity activity) {
        return activity.messageAdapter;
    }

    public static int getPage(CircleMessageListActivity activity) {
        return activity.mPage;
    }

    public static void setPage(CircleMessageListActivity activity, int page) {
        activity.mPage = page;
    }

    public static void nextPage(CircleMessageListActivity activity) {
        activity.mPage++;
    }

    public static void triggerLoadMessages(CircleMessageListActivity activity) {
        activity.bindViews();
    }
}
