/*
 * Shows the detail of a closed question from a QuestionDetailModel passed in the "question_detail"
 * argument. The header view gets the model, and the close description is shown when present. The
 * back button finishes the activity; when "from_push" is set it first starts HomeActivity, so the
 * user does not leave the app. Pulling from the top only ends the refresh spinner when
 * showQuestionDetail is called again.
 */
package com.dranetra.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dranetra.R;
import com.dranetra.activity.HomeActivity;
import com.dranetra.fragments.BaseFragment;
import com.dranetra.model.QuestionDetailModel;
import com.dranetra.views.QuestionDetailHeadView;

import unnamed.QuestionCloseRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 问题关闭的详情
 */
public class QuestionCloseFragment extends BaseFragment {
    private PullToRefreshScrollView scrollRefresh;

    private QuestionDetailHeadView headView;
    private TextView descView;
    private QuestionDetailModel questionDetail;
    private boolean fromPush;
    private TextView rightButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                if (fromPush) {
                    // When opened from a push notification there may be no screen beneath, so the
                    // home screen is launched before finishing.
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }
                getActivity().finish();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionDetail = (QuestionDetailModel) getArguments().getSerializable("question_detail");
            fromPush = getArguments().getBoolean("from_push");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fm_question_close, null);
        rightButton = (TextView) rootView.findViewById(R.id.bt_right);
        headView = (QuestionDetailHeadView) rootView.findViewById(R.id.headView);
        descView = (TextView) rootView.findViewById(R.id.tv_closedesc);
        scrollRefresh = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview);
        TextView titleLabel = (TextView) rootView.findViewById(R.id.tv_title);
        titleLabel.setText(R.string.quest_detail_title);
        // Hidden with INVISIBLE rather than GONE, so the button still takes up its place in the
        // title bar.
        rightButton.setVisibility(View.INVISIBLE);
        // Must run after scrollRefresh and the views are found, because showQuestionDetail uses
        // them at once.
        showQuestionDetail(questionDetail);
        rootView.findViewById(R.id.bt_left).setOnClickListener(this);
        scrollRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollRefresh.setOnRefreshListener(new QuestionCloseRefreshListener(this));
        return rootView;
    }

    /**
     * Calling this only after onCreateView has set scrollRefresh is required. A null model only
     * ends the refresh. An empty description leaves descView's text as it was.
     */
    public void showQuestionDetail(QuestionDetailModel questionDetail) {
        scrollRefresh.onRefreshComplete();
        if (questionDetail != null) {
            headView.setQuestionDetailModel(questionDetail);

            if (!TextUtils.isEmpty(questionDetail.desc)) {
                descView.setText(questionDetail.desc);

            }
        }
    }
}
