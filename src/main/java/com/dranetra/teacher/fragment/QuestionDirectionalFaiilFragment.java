/*
 * Shows a question that a chosen teacher could not take, with the failure message from the
 * DirectResultModel argument and a button to send the question again. The button shows a progress
 * dialog and sends TeacherQueryRequest for the same teacher. openAskTeacher, reached through its
 * static forwarder, opens AskTeacherActivity prefilled with the question's content and photos.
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
import com.dranetra.activity.AskTeacherActivity;
import com.dranetra.fragments.BaseFragment;
import com.dranetra.teacher.model.DirectResultModel;
import com.dranetra.views.QuestionDetailHeadView;

import java.util.ArrayList;

import unnamed.FailRefreshListener;
import unnamed.DialogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.TeacherQueryRequest;

public class QuestionDirectionalFaiilFragment extends BaseFragment {

    private QuestionDetailHeadView headView;

    private PullToRefreshScrollView refreshScrollView;

    private TextView failReasonView;

    private DirectResultModel resultModel;

    public QuestionDirectionalFaiilFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            resultModel = (DirectResultModel) getArguments().getSerializable("direct_result_model");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_question_directional_fail, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.quest_detail_title);
        headView = (QuestionDetailHeadView) view.findViewById(R.id.headView);
        failReasonView = (TextView) view.findViewById(R.id.tv_fail_reson);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);

        view.findViewById(R.id.bt_left).setOnClickListener(this);
        view.findViewById(R.id.btn_update_question).setOnClickListener(this);

        // Concatenating with "" turns q_msg into text for setText.
        failReasonView.setText(resultModel.q_msg + "");
        headView.setResultModel(resultModel);
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new FailRefreshListener(this));
        // Called right after setup, so the scroll view never starts in a refreshing state.
        refreshScrollView.onRefreshComplete();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                getActivity().finish();
                break;
            case R.id.btn_update_question:
                requestUpdateQuestion();
                break;
        }
    }

    /**
     * A progress dialog is shown, then a query is sent with this fragment, the model's t_id and
     * "1".
     */
    private void requestUpdateQuestion() {
        DialogManager.getInstance().show(getActivity());

        new TeacherQueryRequest(this, resultModel.t_id, "1").request();
    }

    public static DirectResultModel getResultModel(QuestionDirectionalFaiilFragment questionDirectionalFaiilFragment) {
        return questionDirectionalFaiilFragment.resultModel;
    }

    public static void openAskTeacher(QuestionDirectionalFaiilFragment questionDirectionalFaiilFragment, String teacherId) {
        questionDirectionalFaiilFragment.openAskTeacher(teacherId);
    }

    /**
     * The whole model is passed as question_detail. Content and photos are extracted separately,
     * and the photo list takes precedence over the single photo. For example, a two-item photolist
     * sends question_photo_list and no question_photo.
     */
    private void openAskTeacher(String teacherId) {
        Intent intent = new Intent(getActivity(), AskTeacherActivity.class);
        intent.putExtra("question_detail", resultModel);
        if (resultModel != null && resultModel.content != null) {
            if (!TextUtils.isEmpty(resultModel.content.content)) {
                intent.putExtra("question_content", resultModel.content.content);
            }
            if (resultModel.content.photolist != null && resultModel.content.photolist.size() > 0) {
                intent.putExtra("question_photo_list", (ArrayList) resultModel.content.photolist);
            } else if (!TextUtils.isEmpty(resultModel.content.photo)) {
                intent.putExtra("question_photo", resultModel.content.photo);
            }
        }
        // close_question_id is set only for a real id, not null and not "0". teacher_id is set
        // only when non-empty.
        if (resultModel.q_id != null && !"0".equals(resultModel.q_id)) {
            intent.putExtra("close_question_id", resultModel.q_id);
        }
        if (!TextUtils.isEmpty(teacherId)) {
            intent.putExtra("teacher_id", teacherId);
        }
        startActivity(intent);
    }
}
