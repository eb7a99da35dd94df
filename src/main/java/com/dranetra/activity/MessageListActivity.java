/*
 * Message list for system or question-helper messages, with pull-to-refresh at both ends. onCreate
 * reads msgType first because both the adapter and the title depend on it. It then inflates the
 * list into the base frame, sets the title, requests page startPage through
 * MessageListPageCallback and starts the refresh indicator. The public page counters, adapter and
 * dataList, and the static getListView and loadPage helpers, give other classes access to this
 * screen. Message 1000 ends a refresh and limits further pulls to the top.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.MessageItemClickListener;
import unnamed.MessageListAdapter;
import unnamed.MessageListPageCallback;
import unnamed.MessageRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 系统消息主界面
 * 
 */
public class MessageListActivity extends ActivityFrame {
    private PullToRefreshListView listView;// 带有上下拉刷新功能的ListView
    /**
     * Page number passed to the first request in onCreate.
     */
    public int startPage = 1;
    public int currentPage = 1;
    public MessageListAdapter adapter;
    /**
     * Handed to the adapter when it is constructed in initAdapter.
     */
    public List<Object> dataList = new ArrayList<Object>();
    String msgType;// "x1"为系统消息，其他为提问助手消息

    public static PullToRefreshListView getListView(MessageListActivity activity) {
        return activity.listView;
    }

    /**
     * Each call builds a new MessageListPageCallback for the fixed URL, with the given page, the
     * constant 50 and msgType, and sends it.
     */
    private void loadPage(int startPage) {
        MessageListPageCallback msgListPageCallback = new MessageListPageCallback(this,
                ApiConstants.systemChatNewUrl, startPage, 50, msgType);
        msgListPageCallback.request();
    }

    public static void loadPage(MessageListActivity activity, int page) {
        activity.loadPage(page);
    }

    private void initListView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.pullToRefresh);
        initAdapter();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    // 读取消息类型
    private void onFinished() {
        // Must run before initViews and onLoadData, which pass or compare msgType.
        msgType = getIntent().getStringExtra("msgType");
    }

    private void initAdapter() {
        adapter = new MessageListAdapter(this, dataList, msgType);
        listView.setAdapter(adapter);
    }

    public void initViews() {
        View viewContent = getLayoutInflater().inflate(R.layout.activity_message_list_page, null);
        setFrameContent(viewContent);
        initListView(viewContent);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            // 这里要通过handler发消息回来，直接在Thread中处理界面，会出异常;
            this.listView.onRefreshComplete();
            // After a refresh only pull-down stays enabled, so pulling up no longer triggers
            // loading.
            this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            break;
        default:
            break;
        }
    }

    @Override
    void onInitData() {

    }

    /**
     * Requires msgType to be non-null: a missing "msgType" extra makes equals throw here. Any
     * value other than the system type gets the question-helper title.
     */
    @Override
    public void onLoadData() {
        if (msgType.equals(MessageModel.TYPE_X_SYSTEM_MSG)) {
            this.setTitle(getString(R.string.system_message));
        } else {
            this.setTitle(getString(R.string.question_helper));
        }

        this.rightText.setVisibility(View.INVISIBLE);
        this.titleDivider.setVisibility(View.INVISIBLE);
    }

    void bindViews() {
        listView.setOnRefreshListener(new MessageRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFinished();
        initViews();
        onLoadData();
        loadPage(startPage);
        bindViews();

        // Shows the refreshing indicator while the first page request, started above, is pending.
        listView.setRefreshing();

    }

    @Override
    public void onPause() {
        super.onPause();
        // IMPORTANT: 友盟统计代码
        MobclickAgent.onPageEnd("MessageListActivity");
        // IMPORTANT: 页面结束
        MobclickAgent.onPause(this);
    }

    /**
     * Umeng page and session tracking, paired with onPageEnd and onPause in onPause.
     */
    @Override
    protected void onResume() {
        // IMPORTANT: 友盟统计代码
        MobclickAgent.onPageStart("MessageListActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
