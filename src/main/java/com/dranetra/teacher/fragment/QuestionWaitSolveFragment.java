/*
 * Shows one question's detail in a pull-to-refresh scroll view. onCreate reads a
 * QuestionDetailModel and a from-push flag from the arguments. onCreateView builds the title bar
 * and scroll view, then renders the stored model through showQuestionDetail. Pulling from the top
 * hands control to a WaitSolveRefreshListener built with this fragment, and the left title button
 * closes the host activity.
 */
package com.dranetra.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.WaitSolveRefreshListener;

public class QuestionWaitSolveFragment extends BaseFragment{

    private PullToRefreshScrollView scrollView;
    private QuestionDetailHeadView headView;
    private QuestionDetailModel questionDetail;

    private boolean fromPush;
    /**
     * Needs onCreateView to have run, because scrollView and headView are set there. The refresh
     * indicator is stopped first so that it ends even when the model is null; a null model leaves
     * the detail already shown in place.
     */
    public void showQuestionDetail(QuestionDetailModel questionDetail){
        scrollView.onRefreshComplete();
        if(questionDetail!=null) {
            headView.setQuestionDetailModel(questionDetail);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_left:
                // The from_push argument decides whether HomeActivity is opened as well; in both
                // cases the host activity is finished.
                if(fromPush){
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults: a null model, which shows nothing,
        // and fromPush false.
        if(getArguments()!=null){
            questionDetail = (QuestionDetailModel) getArguments().getSerializable("question_detail");
            fromPush = getArguments().getBoolean("from_push");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_question_wait_solve,null);
        headView = (QuestionDetailHeadView) view.findViewById(R.id.headView);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);

        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.quest_detail_title);
        view.findViewById(R.id.bt_right).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.bt_left).setOnClickListener(this);

        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new WaitSolveRefreshListener(this));
        showQuestionDetail(questionDetail);
        return view;
    }
}
