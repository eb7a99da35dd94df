/*
 * Shows a circle's member ranking list, with a header row for the current user's own rank.
 * onCreate reads the circle id, registers on EventBus and builds the pull-to-refresh list with its
 * header and adapter, then shows a loading dialog and sends a CircleBullyPostRequest for the page
 * held in mPage. The public static accessors let outside code read the list, adapter, page and
 * circle id, store the fetched CircleMemberModel with setCircleInfo and then call showMyRank to
 * fill the header. Member events from EventBus start a follow or unfollow request, or open the
 * login screen when no user id is stored.
 */
package com.dranetra.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.views.CustomListView;

import de.greenrobot.event.EventBus;

import unnamed.MyRankClickListener;
import unnamed.CircleBullyAdapter;
import unnamed.CircleBullyPostRequest;
import unnamed.CircleFollowRequest;
import unnamed.CircleMemberModel;
import unnamed.CommonUtil;
import unnamed.DialogManager;
import unnamed.HelpClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.RefreshListener;
import unnamed.UserManager;

/**
 * 圈子排名榜
 */
public class CircleBullyActivity extends ActivityFrame {
    private CustomListView customList;
    private PullToRefreshListView refreshList;
    private View emptyView;
    private View headerView;
    /**
     * Taken from the "circle_id" intent extra in onCreate before initViews runs, so it is set by
     * the time the first ranking request is sent.
     */
    private String circleId;
    private CircleBullyAdapter adapter;
    /**
     * Null until setCircleInfo is called; onFinished reads only its myRank part, so showMyRank
     * before setCircleInfo shows the empty tip.
     */
    private CircleMemberModel circleInfo;

    public void initViews() {

        View mainView = LayoutInflater.from(this).inflate(
                R.layout.activity_circle_bully, null);

        setFrameContent(mainView);

        customList = (CustomListView) mainView.findViewById(R.id.customListView);
        emptyView = mainView.findViewById(R.id.ll_empty);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_content);
        emptyTextView.setText(R.string.no_follow_circle_no_sort);
        refreshList = customList.getListView();
        // Mode.BOTH turns on both pull-down and pull-up gestures, which go to the RefreshListener
        // set further down.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.getListView().setDivider(null);
        // The divider drawable is removed, but the 12dp divider height still leaves a blank gap
        // between rows.
        refreshList.getListView().setDividerHeight(CommonUtil.dipToPx(this, 12));
        titleText.setText(getString(R.string.circle_bully));
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.circle_bully_help);
        rightIcon.setOnClickListener(new HelpClickListener(this));
        headerView = LayoutInflater.from(this).inflate(
                R.layout.head_circle_bully, null);
        // The header is added before setAdapter, because on older Android versions a ListView
        // rejects addHeaderView once an adapter is set.
        refreshList.getListView().addHeaderView(headerView);
        adapter = new CircleBullyAdapter(this);
        refreshList.setAdapter(adapter);
        customList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        refreshList.setOnRefreshListener(new RefreshListener(this));
        // The loading dialog is only shown here; nothing in this class dismisses it.
        DialogManager.getInstance().show(CircleBullyActivity.this);
        bindViews();
    }

    private void bindViews() {
        // mPage is inherited from ActivityFrame, and each call fetches only that one page, so code
        // that pages must change it with setPage or nextPage first and then call loadMembers.
        new CircleBullyPostRequest(CircleBullyActivity.this, circleId, mPage).request();
    }


    private void onFinished() {
        ImageView imgTag = (ImageView) headerView.findViewById(R.id.img_tag);
        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) headerView.findViewById(R.id.tv_content);
        TextView emptyTextView = (TextView) headerView.findViewById(R.id.tv_empty);
        // The empty state is chosen when there is no model, no myRank, an empty name, or a name
        // that is the literal text "null".
        if (circleInfo == null || circleInfo.myRank == null
                || TextUtils.isEmpty(circleInfo.myRank.name)
                || "null".equals(circleInfo.myRank.name)) {// 还没有数据，暂时为空，并显示默认内容
            tvTitle.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            // Even without a usable name, myRank.content is shown as the tip when present;
            // otherwise the fixed Chinese text is used.
            String emptyTip = circleInfo == null || circleInfo.myRank == null ? null : circleInfo.myRank.content;
            emptyTextView.setText(TextUtils.isEmpty(emptyTip) ? "你未关注本圈所以没有排名噢" : emptyTip);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
            // String concatenation with "" turns a null field into the text "null" instead of
            // throwing.
            tvTitle.setText("" + circleInfo.myRank.name);
            tvContent.setText("" + circleInfo.myRank.content);
            ImageLoader.getInstance().displayImage(circleInfo.myRank.avatar, imgTag, mHeadOpts);
            imgTag.setOnClickListener(new MyRankClickListener(this));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        circleId = getIntent().getStringExtra("circle_id");
        // Registered before initViews and unregistered in onDestroy, so member events are
        // delivered only while the activity exists.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void handleItemAction(CircleMemberModel.Member member) {
        // A follow request needs a logged-in user, so without a uid the login screen opens and no
        // request is sent.
        if (!UserManager.getInstance().hasUid()) {
            startActivity(new Intent(CircleBullyActivity.this, RegisterLoginActivity.class));
        } else {
            String action = "0";
            // followState "3" or "4" sends action "1"; any other value, including null, sends "0".
            // For example, a member with followState "4" produces CircleFollowRequest(userId,
            // "1").
            if ("3".equals(member.followState) || "4".equals(member.followState)) {
                action = "1";
            }
            DialogManager.getInstance().show(CircleBullyActivity.this);
            new CircleFollowRequest(CircleBullyActivity.this, member.userId, action).request();
        }
    }

    /**
     * EventBus picks this method by its name and calls it on the main thread for each posted
     * CircleMemberModel.Member, so the dialog and request start on the UI thread.
     */
    public void onEventMainThread(CircleMemberModel.Member member) {
        handleItemAction(member);
    }

    public static PullToRefreshListView getRefreshList(CircleBullyActivity activity) {
        return activity.refreshList;
    }

    public static CircleBullyAdapter getAdapter(CircleBullyActivity activity) {
        return activity.adapter;
    }

    public static int getPage(CircleBullyActivity activity) {
        return activity.mPage;
    }

    public static String getCircleId(CircleBullyActivity activity) {
        return activity.circleId;
    }

    public static void setCircleInfo(CircleBullyActivity activity, CircleMemberModel value) {
        activity.circleInfo = value;
    }

    public static void setPage(CircleBullyActivity activity, int value) {
        activity.mPage = value;
    }

    /**
     * Only moves the page counter; the next page is fetched only when loadMembers is called.
     */
    public static void nextPage(CircleBullyActivity activity) {
        activity.mPage++;
    }

    public static void loadMembers(CircleBullyActivity activity) {
        activity.bindViews();
    }

    public static void showMyRank(CircleBullyActivity activity) {
        activity.onFinished();
    }
}
