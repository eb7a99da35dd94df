/*
 * Runs the conversation screen for a question being solved: a pull-to-refresh list of talk entries
 * under a header showing the question and its teacher, and an input bar that can record voice. The
 * question model comes from the "question_detail" argument, is drawn in onCreateView and is
 * replaced by every later showQuestionDetail call with a non-null model. Input and refresh events
 * go to separate listener classes, which reach the private senders and the input view through the
 * static delegate methods. Follow-ups, answers and text questions returned from another activity
 * each become their own request built with this fragment, and the list adapter is released when
 * the view is destroyed.
 */
package com.dranetra.teacher.fragment;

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
import com.dranetra.fragments.BaseFragment;
import com.dranetra.model.QuestionDetailModel;
import com.dranetra.views.QuestionDetailHeadView;
import com.dranetra.views.QuestionInputView;

import unnamed.AnswerQuestionRequest;
import unnamed.Constants;
import unnamed.FollowUpRequest;
import unnamed.DialogManager;
import unnamed.QuestionTalkAdapter;
import unnamed.RoundAvatarDisplayer;
import unnamed.SolvingInputViewListener;
import unnamed.SolvingRefreshListener;
import unnamed.SubmitAnswerRequest;
import unnamed.TextQuestionRequest;

public class QuestionSolvingFragment extends BaseFragment {
    // 视图
    private QuestionInputView inputView;
    private PullToRefreshListView listView;
    private View headerView;
    private QuestionTalkAdapter adapter;
    private View recordingView;
    private View recordingUpCancelView;
    // 数据
    private QuestionDetailModel questionDetail;
    /**
     * Set from the "from_push" argument; when true, leaving this screen also starts the home
     * activity.
     */
    private boolean fromPush;
    /**
     * Round teacher avatars that show the default teacher head while loading, on failure or for an
     * empty URL.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.head_tea_default)
            .showImageOnFail(R.drawable.head_tea_default)
            .showImageOnLoading(R.drawable.head_tea_default)
            .displayer(new RoundAvatarDisplayer(0))
            .build();

    /**
     * The header is filled only by the first non-null model; later models leave its question and
     * teacher views unchanged.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionDetail = (QuestionDetailModel) getArguments().getSerializable("question_detail");
            fromPush = getArguments().getBoolean("from_push");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_question_solving, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.pullToRefresh);
        inputView = (QuestionInputView) view.findViewById(R.id.questionInputView);
        recordingView = view.findViewById(R.id.ll_recording);
        recordingUpCancelView = view.findViewById(R.id.ll_recording_up_cancel);
        // 头部
        headerView = inflater.inflate(R.layout.head_question_solving, null);
        // The header is added before the adapter is set, since ListView on older Android rejects
        // headers added after setAdapter.
        listView.getListView().addHeaderView(headerView);
        // 列表适配器
        adapter = new QuestionTalkAdapter(getActivity());
        listView.setAdapter(adapter);

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(R.string.quest_detail_title);
        view.findViewById(R.id.bt_right).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.bt_left).setOnClickListener(this);
        inputView.setRecordingView(recordingView);
        inputView.setRecordingUpCancelView(recordingUpCancelView);
        inputView.setOnInputViewListener(new SolvingInputViewListener(this));
        // 设置下拉刷新
        listView.setOnRefreshListener(new SolvingRefreshListener(this));
        // Both the input view and the list are given the argument model, which may be null;
        // showQuestionDetail then only stops the refresh.
        inputView.setModel(questionDetail);
        showQuestionDetail(questionDetail);
        return view;
    }

    // 提问
    private void sendTextQuestion(String message) {
        // An empty or null message returns without showing the dialog or sending anything.
        if (!TextUtils.isEmpty(message)) {
            DialogManager.getInstance().show(getActivity());
            // The empty third argument is passed the same way in the follow-up request below.
            TextQuestionRequest sendQuestionRequest = new TextQuestionRequest(QuestionSolvingFragment.this, message, "");
            sendQuestionRequest.request();
        }
    }

    // 追问
    private void sendFollowUp(String message) {
        if (!TextUtils.isEmpty(message)) {
            DialogManager.getInstance().show(getActivity());
            FollowUpRequest sendQuestionRequest = new FollowUpRequest(QuestionSolvingFragment.this, message, "");
            sendQuestionRequest.request();
        }
    }

    // 回答
    private void submitAnswer(final String message, final String imgUrl, final String voiceUrl) {
        // With no model there are no ids to send, so the shared dialog is dismissed and nothing is
        // sent.
        if (questionDetail == null) {
            DialogManager.getInstance().dismiss();
            return;
        }
        AnswerQuestionRequest request = new SubmitAnswerRequest(this);
        // The answer and question ids come from the latest model shown; image and voice URLs are
        // passed as given.
        request.setAnswerId(questionDetail.answer_id);
        request.setQuestionId(questionDetail.q_id);
        request.setImageUrl(imgUrl);
        request.setMessage(message);
        request.setVoiceUrl(voiceUrl);
        request.request();
    }

    public static void delegateFollowUp(QuestionSolvingFragment fragment, String message) {
        fragment.sendFollowUp(message);
    }

    public static void delegateSubmitAnswer(QuestionSolvingFragment fragment, String message, String imgUrl, String voiceUrl) {
        fragment.submitAnswer(message, imgUrl, voiceUrl);
    }

    public static QuestionInputView getInputView(QuestionSolvingFragment fragment) {
        return fragment.inputView;
    }

    // 显示问题
    public void showQuestionDetail(QuestionDetailModel questionDetail) {
        // Stops the refresh spinner before the null check so a failed reload still ends it.
        listView.onRefreshComplete();
        if (questionDetail != null) {
            this.questionDetail = questionDetail;
            if (firstLoad) {
                firstLoad = false;
                QuestionDetailHeadView headView = (QuestionDetailHeadView) headerView.findViewById(R.id.headView);
                headView.setQuestionDetailModel(questionDetail);

                // On the first load a missing teacher object leaves the avatar, name and time
                // views as inflated, and no later load fills them because firstLoad is already
                // false.
                if (questionDetail.tea_obj != null) {
                    ImageView avatarView = (ImageView) headerView.findViewById(R.id.img_teacher_head);
                    TextView nameView = (TextView) headerView.findViewById(R.id.tv_teacher_name);
                    TextView timeView = (TextView) headerView.findViewById(R.id.tv_solve_time);
                    ImageLoader.getInstance().displayImage(questionDetail.tea_obj.header, avatarView, imageOptions);
                    nameView.setText(TextUtils.isEmpty(questionDetail.tea_obj.name) ? "" : questionDetail.tea_obj.name);
                    timeView.setText("预计解题时间为" + questionDetail.timecommon + "分钟");
                }
            }

            // A timeout of exactly 0 shows the ask-again view; any other value hides it.
            if (questionDetail.timeout == 0) {
                inputView.getAskAgainView().setVisibility(View.VISIBLE);
            } else {
                inputView.getAskAgainView().setVisibility(View.GONE);
            }
            // An empty or missing talk list returns early and keeps whatever the adapter already
            // holds.
            if (questionDetail.pretalkList == null || questionDetail.pretalkList.size() == 0) {
                return;
            }
            // The adapter is only refreshed when the entry count changes: 5 talks against 5
            // adapter items is skipped even if their content differs, while 6 against 5 reloads.
            if (questionDetail.pretalkList.size() != adapter.getCount()) {
                adapter.setQuestionDetail(questionDetail);
                adapter.setTalkList(questionDetail.pretalkList);
                // Moves to the position equal to the adapter's item count so the newest entries
                // come into view.
                listView.setSelection(adapter.getCount());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                if (fromPush) {
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }
                // The back event is logged only when the question's photo list exists, even if it
                // is empty.
                if (questionDetail != null && questionDetail.questionContent != null && questionDetail.questionContent.photolist != null) {
                    MobclickAgent.onEvent(getActivity(), "checkhomework-back");
                }
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; the result code is not checked, and sendTextQuestion
        // drops a missing or empty text extra.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    sendTextQuestion(data.getStringExtra(Constants.EXTRA_RESULT_TEXT));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is created in onCreateView, so it is released in the matching view teardown.
        adapter.release();
    }
}
