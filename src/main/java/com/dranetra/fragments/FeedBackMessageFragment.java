/*
 * Provides a clickable feedback entry with a tip and unread-count label, and refreshes reply data
 * each time the fragment resumes. onCreateView inflates the layout into rootView, and
 * onActivityCreated then binds the views and registers with EventBus. A tap on the entry hides the
 * count and opens FeedBackActivity, and a UserLogoutEvent hides the whole entry. Registration made
 * in onActivityCreated is removed in onDestroy.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.FeedBackActivity;
import com.dranetra.chat.event.UserLogoutEvent;

import de.greenrobot.event.EventBus;

import unnamed.FeedBackReplyRequest;

/**
 * 消息中的意见反馈页面
 */
public class FeedBackMessageFragment extends BaseFragment {
    private static final String LOG_TAG = FeedBackMessageFragment.class.getSimpleName();

    private View rootView;
    private LinearLayout feedBackLayout;
    private TextView messageTipView;
    private TextView messageCountView;

    /**
     * Static accessors give outside code, such as a response handler holding this fragment, the
     * tip and count labels without exposing the private fields directly.
     */
    public static TextView getMessageTipView(FeedBackMessageFragment fragment) {
        return fragment.messageTipView;
    }

    public static TextView getMessageCountView(FeedBackMessageFragment fragment) {
        return fragment.messageCountView;
    }

    /**
     * Depends on onCreateView having set rootView first; if rootView is null, nothing is bound and
     * all three view fields stay null.
     */
    void initViews() {
        if (rootView != null) {
            feedBackLayout = (LinearLayout) rootView.findViewById(R.id.ll_feedback_layout);
            feedBackLayout.setOnClickListener(this);

            messageTipView = (TextView) rootView.findViewById(R.id.tv_message_tip);
            messageCountView = (TextView) rootView.findViewById(R.id.tv_message_count);
        }
    }

    @Override
    void initData() {
        super.initData();
    }

    private void requestReplyData() {
        new FeedBackReplyRequest(this).request();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        initData();
        // The guard matters because onActivityCreated can run again for the same instance, and
        // registering a subscriber twice makes greenrobot EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feedback_message, container, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_feedback_layout: // 点击"意见反馈跳转到反馈页面"
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                // The count is hidden before leaving, so it stays hidden until reply data is
                // fetched again on the next resume.
                messageCountView.setVisibility(View.INVISIBLE);
                startActivity(intent);
                break;
        }
    }

    /**
     * EventBus picks this method by its onEventMainThread name and delivers on the main thread, so
     * touching the view here is allowed.
     */
    public void onEventMainThread(UserLogoutEvent event) {
        feedBackLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from FeedBackActivity, so reply information
        // is re-requested each time the page comes back.
        requestReplyData();
    }
}
