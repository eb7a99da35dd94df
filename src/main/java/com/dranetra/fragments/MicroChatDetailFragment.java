/*
 * Shows a tutoring conversation as a pull-to-refresh message list backed by a ChatAdapter.
 * onCreateView builds the list and adapter, reads the "tutor_id" extra from the host activity's
 * intent as the query key, and attaches a MicroChatRefreshListener to pulls from the top.
 * requestPage sends a ChatMessagesLoadCallback with the current page, a page size of 15 and that
 * key. The public static accessors let other classes read and advance the page counter and reach
 * the list views and adapter. The public item and loading methods pass straight to the adapter.
 */
package com.dranetra.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import unnamed.CommonUtil;
import com.dranetra.views.CustomListView;

import java.util.LinkedList;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.MicroChatRefreshListener;
import unnamed.ChatMessagesLoadCallback;
import unnamed.AudioPlayer;
import unnamed.ChatMessage;
import unnamed.ChatAdapter;

/**
 * 微聊详情
 */
public class MicroChatDetailFragment extends BaseFragment
{
    private static final String TAG = MicroChatDetailFragment.class.getSimpleName();
    private CustomListView listContainer;
    private PullToRefreshListView refreshList;

    // data
    private ChatAdapter adapter;
    /**
     * Starts at 1 and is only ever raised through nextPage; no shown code resets it.
     */
    private int page = 1;
    private int pageSize = 15;
    private String queryKey;

    /**
     * Static accessors like this one let another class reach this fragment's private state.
     */
    public static int getPage(MicroChatDetailFragment fragment)
    {
        return fragment.page;
    }

    public static void nextPage(MicroChatDetailFragment fragment)
    {
        fragment.page++;
    }

    public static CustomListView getListContainer(MicroChatDetailFragment fragment)
    {
        return fragment.listContainer;
    }

    public static ChatAdapter getAdapter(MicroChatDetailFragment fragment)
    {
        return fragment.adapter;
    }

    public static PullToRefreshListView getRefreshList(MicroChatDetailFragment fragment)
    {
        return fragment.refreshList;
    }

    /*************************************************** 功能 ****************************************************/
    public void addItem(ChatMessage item)
    {
        adapter.addItem(item);
    }
    
    public void addTextItem(String text) 
    {
        // Sets the adapter's search key; despite the method name, no list item is added.
        adapter.setSearchKey(text);
    }

    public void addItems(LinkedList<ChatMessage> items)
    {
        // Appends the batch and scrolls the list through the adapter.
        adapter.appendItemsAndScroll(items);
    }
    
    @Override
    void onFragmentPostLoad()
    {
        
    }
    
    public void showLoading()
    {
        // Clears every message from the adapter, so the list is empty until items are added again.
        adapter.clearItems();
    }
    
    public void hideLoading()
    {
        // Asks the adapter to redraw its current items.
        adapter.refresh();
    }
    
    public void requestPage()
    {
        // The query key is only set in onCreateView, so a request made before the view exists
        // sends a null key.
        new ChatMessagesLoadCallback(this, page, pageSize, queryKey).request();    
    }

    @Override
    public void onClick(View v)
    {

    }

    /*************************************************** 回调 ***************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_microguidance_detail, null);
        listContainer = (CustomListView)v.findViewById(R.id.customListView);

        // set list
        refreshList = listContainer.getListView();
        // The adapter gets the refresh list so it can act on the list itself, for example when
        // appendItemsAndScroll scrolls.
        adapter = new ChatAdapter(getActivity(), 1,  refreshList);
        refreshList.setAdapter(adapter);
        // Only pulling down from the top triggers a refresh; there is no pull-up from the bottom.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((ListView) refreshList.getRefreshableView()).setDividerHeight(CommonUtil.dipToPx(getActivity(), 10));
        ((ListView) refreshList.getRefreshableView()).setVerticalScrollBarEnabled(false);
        // Text shown when the list has no messages; showList then puts the list itself on screen.
        listContainer.getNoDataTextView().setText("暂时还没有辅导内容");
        listContainer.showList();

        refreshList.setOnRefreshListener(new MicroChatRefreshListener(this));
        // Assumes the host activity carries a "tutor_id" extra; without it, the query key is null.
        queryKey = getActivity().getIntent().getStringExtra("tutor_id");

        return v;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the shared audio player so a voice message does not keep playing after the screen
        // is gone.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume()
    {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }
}
