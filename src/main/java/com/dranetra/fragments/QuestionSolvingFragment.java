/*
 * Shows a question that is still being solved: a header with the question and the assigned
 * teacher, a pull-to-refresh list of pretalk messages, and an input bar for asking again. onCreate
 * reads the model and the push flag from the arguments, and onCreateView wires the views and calls
 * showQuestionDetail, which also runs after refreshes. A photo or voice file is first uploaded
 * through UploadImageCallback or UploadVoiceCallback while a progress dialog shows. submitAskAgain
 * then sends the follow-up through ClearContentCallback, keyed by answer_id and q_id. Static
 * helpers expose private members to the separate listener classes.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.HomeActivity;
import com.dranetra.model.QuestionDetailModel;
import com.dranetra.views.QuestionDetailHeadView;
import com.dranetra.views.QuestionInputView;

import unnamed.ApiConstants;
import unnamed.QuestionSolvingInputListener;
import unnamed.QuestionSolvingPullListener;
import unnamed.UploadImageCallback;
import unnamed.UploadVoiceCallback;
import unnamed.ClearContentCallback;
import unnamed.UploadUrlTask;
import unnamed.RoundAvatarDisplayer;
import unnamed.DialogManager;
import unnamed.QuestionDetailAdapter;

public class QuestionSolvingFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private QuestionDetailAdapter adapter;
    private QuestionDetailModel questionDetail;
    private QuestionInputView inputView;
    private View recordingView;
    private View recordingUpCancelView;
    private View headView;

    /**
     * Teacher avatars show the default head while loading, on failure and for an empty URL, drawn
     * through RoundAvatarDisplayer.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.head_tea_default)
            .showImageOnFail(R.drawable.head_tea_default)
            .showImageOnLoading(R.drawable.head_tea_default)
            .displayer(new RoundAvatarDisplayer(0))
            .build();

    private boolean fromPush;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops audio playing from the list, so it does not outlive the views.
        adapter.stopAudio();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_question_solving, null);

        listView = (PullToRefreshListView) view.findViewById(R.id.pullToRefresh);
        inputView = (QuestionInputView) view.findViewById(R.id.questionInputView);
        recordingView = view.findViewById(R.id.ll_recording);
        recordingUpCancelView = view.findViewById(R.id.ll_recording_up_cancel);

        // The header is added before the adapter is set, as older ListView versions require.
        headView = inflater.inflate(R.layout.head_question_solving, null);
        listView.getListView().addHeaderView(headView);
        adapter = new QuestionDetailAdapter(getActivity());
        listView.setAdapter(adapter);

        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.quest_detail_title);
        // bt_right is hidden but keeps its space in the title bar.
        view.findViewById(R.id.bt_right).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.bt_left).setOnClickListener(this);
        inputView.setRecordingView(recordingView);
        inputView.setRecordingUpCancelView(recordingUpCancelView);
        inputView.setOnInputViewListener(new QuestionSolvingInputListener(this));

        listView.setOnRefreshListener(new QuestionSolvingPullListener(this));
        // The model may still be null here; showQuestionDetail then only stops the refresh
        // spinner.
        inputView.setModel(questionDetail);

        showQuestionDetail(questionDetail);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionDetail = (QuestionDetailModel) getArguments().getSerializable("question_detail");
            fromPush = getArguments().getBoolean("from_push");
        }
    }

    public static void submitAskAgain(QuestionSolvingFragment fragment, String text, String voicePath, String photoPath) {
        fragment.submitAskAgain(text, voicePath, photoPath);
    }

    public static QuestionInputView getInputView(QuestionSolvingFragment fragment) {
        return fragment.inputView;
    }

    public static void submitVoiceOf(QuestionSolvingFragment fragment, String voicePath) {
        // Routes to submitTextAnswer, which uploads the given voice file.
        fragment.submitTextAnswer(voicePath);
    }

    private void submitFileAnswer(final String photoPath) {
        // An empty path is ignored before the progress dialog appears, so no dialog is left open.
        if (TextUtils.isEmpty(photoPath)) return;
        DialogManager.getInstance().show(getActivity());
        new UploadImageCallback(this, photoPath, "").request();
    }

    private void submitAskAgain(String text, String voicePath, String photoPath) {
        // Without a question there is nothing to send, so any open progress dialog is just
        // dismissed.
        if (questionDetail == null) {
            DialogManager.getInstance().dismiss();
        } else {
            UploadUrlTask task = new ClearContentCallback(this);
            // The follow-up is keyed by the answer's id as the thread id, plus the question id.
            task.setThreadId(questionDetail.answer_id);
            task.setQuestionId(questionDetail.q_id);
            task.setAudio(voicePath);
            task.setText(text);
            task.setPhoto(photoPath);
            task.request();
        }
    }

    private void submitTextAnswer(String voicePath) {
        if (TextUtils.isEmpty(voicePath)) return;
        DialogManager.getInstance().show(getActivity());
        new UploadVoiceCallback(this, voicePath, "").request();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_left:
                if(fromPush) {
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }
                // The back analytics event is logged only when the question has a photolist.
                if(questionDetail != null && questionDetail.questionContent != null && questionDetail.questionContent.photolist != null) {
                     MobclickAgent.onEvent(getActivity(), "checkhomework-back");
                }
                getActivity().finish();
                break;
        }
    }

    /**
     * Ensures the header and teacher info are bound only on the first non-null detail; later
     * refreshes leave them alone.
     */
    private boolean firstLoad = true;

    public void showQuestionDetail(QuestionDetailModel quesDetail) {
        listView.onRefreshComplete();
        if (quesDetail != null) {
            this.questionDetail = quesDetail;
            if (firstLoad) {
                firstLoad = false;
                QuestionDetailHeadView detailHeadView = (QuestionDetailHeadView) headView.findViewById(R.id.headView);
                detailHeadView.setQuestionDetailModel(quesDetail);
                if (quesDetail.tea_obj != null) {
                    ImageView iv_teacher_head = (ImageView) headView.findViewById(R.id.img_teacher_head);
                    TextView tv_teacher_name = (TextView) headView.findViewById(R.id.tv_teacher_name);
                    TextView tv_solve_time = (TextView) headView.findViewById(R.id.tv_solve_time);

                    ImageLoader.getInstance().displayImage(quesDetail.tea_obj.header, iv_teacher_head, displayOptions);
                    tv_teacher_name.setText(!TextUtils.isEmpty(quesDetail.tea_obj.name)? quesDetail.tea_obj.name: "");
                    // The estimate uses timecommon as minutes. For example, 15 gives
                    // "预计解题时间为15分钟".
                    tv_solve_time.setText("预计解题时间为" + quesDetail.timecommon + "分钟");
                }
            }

            // Asking again is offered only while timeout is 0; any other value hides it.
            if (quesDetail.timeout == 0) {
                //未超时显示再问
                inputView.getAskAgainView().setVisibility(View.VISIBLE);
            } else {
                inputView.getAskAgainView().setVisibility(View.GONE);
            }

            // The list is rebuilt only when the pretalk count differs from what the adapter holds,
            // and then it scrolls to the end. Example: the adapter holds 3 and the refresh brings
            // 4, so it rebuilds; 3 and 3 leave it unchanged. An empty list keeps the old items.
            if (quesDetail.pretalkList != null && quesDetail.pretalkList.size() != 0
            && quesDetail.pretalkList.size() != adapter.getCount()) {
                adapter.setDetail(quesDetail);
                adapter.setItems(quesDetail.pretalkList);
                listView.setSelection(adapter.getCount());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://photo返回
                if (data != null) {
                    // The picked photo's path comes back in the photoKey extra and is uploaded; a
                    // missing path is ignored.
                    String photo = data.getStringExtra(ApiConstants.photoKey);
                    submitFileAnswer(photo);
                }
                break;
        }
    }
}
