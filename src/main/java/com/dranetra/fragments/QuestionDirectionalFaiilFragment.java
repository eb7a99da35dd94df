/*
 * Shows the failure screen for a directed question. onCreate reads the question detail and the
 * push flag from the fragment arguments. onCreateView then inflates the layout, sets the title,
 * gives the right button the cancel text, and routes taps on the left, right and update-question
 * buttons to this fragment's onClick.
 */
package com.dranetra.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.QuestionDetailModel;
import com.dranetra.views.QuestionDetailHeadView;

/**
 * 定向提问失败
 */
public class QuestionDirectionalFaiilFragment extends BaseFragment {
    private TextView confirmButton;

    private QuestionDetailModel questionDetail;
    private QuestionDetailHeadView headView;
    private TextView failReasonView;// 失败原因

    private boolean fromPush;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, questionDetail stays null and fromPush stays false.
        if (getArguments() != null) {
            questionDetail = (QuestionDetailModel) getArguments().getSerializable("question_detail");
            // getBoolean returns false when the "from_push" key is absent.
            fromPush = getArguments().getBoolean("from_push");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from XML are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fm_question_directional_fail, null);

        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.quest_detail_title);
        confirmButton = (TextView) view.findViewById(R.id.bt_right);
        // The header view and the fail-reason label are looked up here so later code can fill them
        // from questionDetail.
        headView = (QuestionDetailHeadView) view.findViewById(R.id.headView);
        failReasonView = (TextView) view.findViewById(R.id.tv_fail_reson);

        confirmButton.setText(R.string.cancel);
        view.findViewById(R.id.bt_left).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        view.findViewById(R.id.btn_update_question).setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }



}
