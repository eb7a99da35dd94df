/*
 * Shows a question's detail header on a screen whose only active button is back. onCreate reads
 * the serialized detail and the from-push flag from the arguments. onCreateView binds the header,
 * hides the right button and renders the detail. Back starts HomeActivity when the screen was
 * opened from a push, then finishes the activity.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.HomeActivity;
import com.dranetra.model.QuestionDetailModel;
import com.dranetra.views.QuestionDetailHeadView;

public class QuestionWaitSolveFragment extends BaseFragment
{
    /**
     * 等待明细
     */
    private QuestionDetailModel questionDetail;
    private boolean fromPush;
    private QuestionDetailHeadView headView;

    /**
     * 等待明细
     */
    public void showQuestionDetail(final QuestionDetailModel detail)
    {
        // A null detail, such as when the arguments were missing, leaves the header unset.
        if (detail != null)
        {
            headView.setQuestionDetailModel(detail);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fm_question_wait_solve, null);
        headView = (QuestionDetailHeadView) rootView.findViewById(R.id.headView);
        // 问题详情
        TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
        titleText.setText(R.string.quest_detail_title);
        // 右侧按钮
        rootView.findViewById(R.id.bt_right).setVisibility(View.INVISIBLE);
        // Called only after headView is bound above, since showQuestionDetail writes straight to
        // it.
        showQuestionDetail(questionDetail);
        rootView.findViewById(R.id.bt_left).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            questionDetail = (QuestionDetailModel) getArguments().getSerializable("question_detail");
            fromPush = getArguments().getBoolean("from_push");
        }
    }

    @Override
    public void onClick(View view)
    {

        switch (view.getId())
        {
        case R.id.bt_left:
            // The home screen is started before the current activity finishes, and only for the
            // push entry.
            if (fromPush)
            {
                Intent backToHome = new Intent(this.getActivity(), HomeActivity.class);
                startActivity(backToHome);
            }
            getActivity().finish();
            break;
        default:
            break;
        }
    }
}
