/*
 * Shows a question that already has an answer: a pull-to-refresh list of replies under a header,
 * plus actions to adopt, reject, complain about, evaluate or follow up on that answer. onCreate
 * reads the QuestionDetailModel and flags from the arguments, and finishes the activity if no
 * model is given. onCreateView wires the views and calls showQuestionDetail, which picks the
 * visible buttons from the adopt state and starts a background QuestionCompleteLoadTask. The
 * static "Of" helpers let the separate listener and callback classes reach private members. Reject
 * and adopt share the clickLocked debounce flag with acquireClickLock and releaseClickLock.
 */
package com.dranetra.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.EvaluationActivity;
import com.dranetra.activity.HomeActivity;
import com.dranetra.activity.RejectQuestActivity;
import com.dranetra.model.QuestionAskModel;
import com.dranetra.model.QuestionDetailModel;
import com.dranetra.model.QuestionDetailModel.Pretalk;
import com.dranetra.model.QuestionDetailModel.Reply;
import com.dranetra.model.QuestionDetailModel.ReplyP;
import com.dranetra.views.QuestionCompleteHeadView;
import com.dranetra.views.QuestionDetailHeadView;
import com.dranetra.views.QuestionInputView;
import com.dranetra.model.QuestionconFigModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.BalanceUpdateEvent;
import unnamed.QuestionCompleteInputListener;
import unnamed.QuestionCompleteDismissListener;
import unnamed.QuestionAskCallback;
import unnamed.QuestionComplaintCallback;
import unnamed.QuestionCompleteCancelListener;
import unnamed.QuestionCompleteCloseListener;
import unnamed.QuestionCompleteHideListener;
import unnamed.QuestionCompleteDeleteClickListener;
import unnamed.QuestionAdoptCallback;
import unnamed.QuestionCompleteLoadCancelListener;
import unnamed.QuestionCompleteJudgeListener;
import unnamed.QuestionCompletePullListener;
import unnamed.QuestionCompleteFirstClickListener;
import unnamed.QuestionCompleteSecondClickListener;
import unnamed.QuestionCompleteLoadTask;
import unnamed.QuestionCompleteRefreshTask;
import unnamed.TouSuSelectionListener;
import unnamed.TouSuSubmitClickListener;
import unnamed.Base642;
import unnamed.QuestionAdoptTask;
import unnamed.QuestionAskTask;
import unnamed.QuestionReportTask;
import unnamed.DeviceUtils2;
import unnamed.DialogManager;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.QuestionAnswerAdapter;
import unnamed.ReasonListAdapter;

public class QuestionCompleteFragment extends BaseFragment {
    private PullToRefreshListView pullRefreshListView;
    private QuestionDetailModel questionDetail;
    private QuestionAnswerAdapter adapter;
    private QuestionCompleteHeadView headView;
    private ImageView rejectButton;
    private QuestionInputView inputView;
    private View recordingView;
    private View recordingUpCancelView;
    private TextView acceptView;
    /**
     * Passed to headView.bindDetail on every showQuestionDetail call, so it must be set before the
     * detail is shown.
     */
    private boolean showEvaluate;
    /**
     * Debounce flag: set by acquireClickLock and cleared only by releaseClickLock, so a second tap
     * is ignored until the release runs.
     */
    private boolean clickLocked;
    /**
     * When true, the adapter is read-only, the input bar is hidden and the adopt-3 reject button
     * is not offered.
     */
    private boolean fromNewHotAdapter;
    /**
     * When true, the back button opens HomeActivity before finishing, so the user is not left with
     * an empty task.
     */
    private boolean fromPush;

    private boolean evaluateDone;

    public static void submitAnswerPartsOf(QuestionCompleteFragment fragment, String text, String imagePath, String audioPath) {
        fragment.submitAnswerParts(text, imagePath, audioPath);
    }

    public static void submitReplyOf(QuestionCompleteFragment fragment, String reason) {
        fragment.submitReply(reason);
    }

    public static void showNotesDialogOf(QuestionCompleteFragment fragment, String title) {
        fragment.showNotesDialog(title);
    }

    public static void rejectQuestionOf(QuestionCompleteFragment fragment) {
        fragment.rejectQuestion();
    }

    public static void showComplaintDialogOf(QuestionCompleteFragment fragment) {
        fragment.showComplaintDialog();
    }

    public static void submitAdoptOf(QuestionCompleteFragment fragment) {
        fragment.submitAdoptStatus();
    }

    public static void openEvaluationOf(QuestionCompleteFragment fragment) {
        fragment.openEvaluationPage();
    }

    /**
     * Clears the debounce flag that acquireClickLock sets, so the next reject or adopt tap is
     * handled again.
     */
    public static void releaseClickLock(QuestionCompleteFragment fragment) {
        fragment.clickLocked = false;
    }

    public static List<Reply> buildReplyListOf(QuestionCompleteFragment fragment) {
        return fragment.buildReplyList();
    }

    /**
     * Items are set before the photo list so that the adapter's photo URLs match the replies it
     * now shows.
     */
    public static void showRepliesOf(QuestionCompleteFragment fragment, List<Reply> replyList) {
        fragment.adapter.setItems(replyList);
        fragment.updatePhotoList(replyList);
    }

    public void setShowEvaluate(boolean showEvaluate) {
        this.showEvaluate = showEvaluate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any reply audio the adapter is playing, so playback does not go on after the list
        // views are gone.
        adapter.stopAudio();
    }

    /**
     * 提交不同风格的答案
     *
     * @param text
     * @param imagePath
     * @param audioPath
     */
    private void submitAnswerParts(final String text,
                                   final String imagePath,
                                   final String audioPath) {
        // Follow-ups need an existing answer; with no replies the call returns silently, with no
        // toast and no progress dialog.
        if (questionDetail == null || questionDetail.replyList == null
        || questionDetail.replyList.size() == 0) return;

        // Each non-empty part logs its own analytics event, so a text plus image submission
        // records two events.
        if (!TextUtils.isEmpty(text)) {
             MobclickAgent.onEvent(getActivity(), "checkhomework-textsubmit");
        }

        if (!TextUtils.isEmpty(imagePath)) {
            MobclickAgent.onEvent(getActivity(), "checkhomework-image");
        }

        if (!TextUtils.isEmpty(audioPath)) {
            MobclickAgent.onEvent(getActivity(), "checkhomework-voice");
        }

        // The progress dialog is shown here; the QuestionAskCallback response handler is what has
        // to close it.
        DialogManager.getInstance().show(getActivity());

        //提交问题
        QuestionAskTask task = new QuestionAskCallback(this, QuestionAskModel.class, text);
        task.setQuestionId(questionDetail.q_id);
        task.setTextContent(text);
        task.setPictureContent(imagePath);
        task.setVoiceContent(audioPath);
        task.request();
    }

    /**
     * Collects photo URLs in display order. Example: the question has no photolist but has photo
     * Q, and replies 1 and 3 have photos A and B, giving [Q, A, B]. A reply with no p or no
     * content is skipped.
     */
    private void updatePhotoList(List<Reply> replyList) {
        if (replyList == null || replyList.size() == 0) return;
        ArrayList<String> list = new ArrayList<String>();

        final QuestionDetailModel.QuestionContent content = questionDetail.questionContent;
        // The single question photo is used only when there is no photolist, so a question with a
        // photolist contributes nothing here.
        if (content != null
                && (content.photolist == null || content.photolist.size() == 0)
                && !TextUtils.isEmpty(content.photo)) {
            list.add(questionDetail.questionContent.photo);
        }

        for (int i = 0; i < replyList.size(); i++) {
            Reply reply = replyList.get(i);
            if (reply.p == null || reply.p.replyContent == null
                    || TextUtils.isEmpty(reply.p.replyContent.photo)) {
                continue;
            }
            list.add(reply.p.replyContent.photo);
        }

        // The adapter and the header get the same list, so both browse the same images.
        adapter.setPhotoUrls(list);
        headView.setPhotoList(list);
    }

    private void submitReply(String reason) {
        // A complaint targets the current answer, so without a reply there is nothing to report
        // and a toast is shown.
        if (questionDetail == null || questionDetail.replyList == null || questionDetail.replyList.size() == 0) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_parameter_illegal).toString());
            return;
        }
        final QuestionReportTask task = new QuestionReportTask();
        task.setReason(reason);
        task.setQuestionId(questionDetail.q_id);
        task.setTargetId(questionDetail.answer_id);
        task.setOnResponseListener(new QuestionComplaintCallback(this));
        // The cancel listener is given the task, so dismissing the progress dialog can act on this
        // request.
        DialogManager.getInstance().showWithCancelListener(getActivity(), new QuestionCompleteCancelListener(this, task));
        task.request();
    }

    /**
     * Shows the notes dialog; the default title in the layout is kept when the given title is
     * blank.
     */
    private void showNotesDialog(String title) {
        final Dialog dialog = DeviceUtils2.showLayoutDialog(getActivity(), R.layout.dialog_quest_notes);
        dialog.setCanceledOnTouchOutside(true);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_title);
        if (StringUtil.isNotBlank(title)) {
            textView.setText(title);
        }
        //知道了
        dialog.findViewById(R.id.tv_know).setOnClickListener(new QuestionCompleteCloseListener(this, dialog));
    }

    /**
     * 点击驳回按钮
     */
    private void rejectQuestion() {
        // The lock is taken before the ownership check, so even a denied tap blocks further taps
        // until the lock is released.
        if (acquireClickLock()) return;

        if (!isOwnQuestion()) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_deatil_not_myselft).toString());
        } else {
            if(questionDetail == null || questionDetail.replyList == null || questionDetail.replyList.size() == 0) return;
            String qid = questionDetail.q_id;
            // The rejected answer is identified by the first reply's a_id, which assumes that
            // reply has a non-null p.
            String qaId = questionDetail.replyList.get(0).p.a_id;
            RejectQuestActivity.start(getActivity(), qid, qaId);
        }
    }

    /**
     * 判断问题是否属于自己
     */
    private boolean isOwnQuestion() {
        // Compares the stored user id with the question's ask_id; a blank value on either side, or
        // any exception, yields false.
        boolean ret = false;
        try {
            String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);
            if (questionDetail != null) {
                final String askId = questionDetail.ask_id;
                if (StringUtil.isNotBlank(uid) && StringUtil.isNotBlank(askId)) {
                    ret = uid.equals(askId);
                }
			}
        } catch (Exception e) {
        }
        return ret;
    }

    private void startPhotoLoad() {
        // Reads questionDetail without a null check, so it must only run after a non-null detail
        // has been stored.
        if (questionDetail.replyList == null || questionDetail.replyList.size() == 0)
            return;

        new Thread(new QuestionCompleteLoadTask(this)).start();
    }

    /**
     * Returns null when there are no replies. Otherwise the pretalk messages are converted into
     * Reply objects and put right after the first reply. Example: replies [R0, R1] and pretalks
     * [P0, P1] give [R0, P0, P1, R1].
     */
    private List<Reply> buildReplyList() {
        if (questionDetail.replyList == null || questionDetail.replyList.size() == 0) return null;

        if (questionDetail.pretalkList == null || questionDetail.pretalkList.size() == 0) {
            return questionDetail.replyList;
        } else {
            final ArrayList<Reply> rpList = new ArrayList<Reply>();
            for (int i = 0; i < questionDetail.replyList.size(); i++) {
                if (i == 0) {
                    rpList.add(questionDetail.replyList.get(0));
                    for (Pretalk pretalk : questionDetail.pretalkList) {
                        // Reply, ReplyP and ReplyContent are inner classes, so a throwaway model
                        // instance is created to construct them.
                        QuestionDetailModel detailModel = new QuestionDetailModel();
                        Reply reply = detailModel.new Reply();
                        ReplyP p = detailModel.new ReplyP();
                        reply.p = p;

                        p.q_id = pretalk.q_id;
                        p.answer_time = pretalk.ctime;

                        // A pretalk whose uid matches the asker shows the asker's name and avatar;
                        // every other pretalk is shown as the teacher's, and only when tea_obj
                        // exists.
                        if (pretalk.uid != null && questionDetail.ask_id != null
                                && pretalk.uid.equals(questionDetail.ask_id)) {
                            //自己
                            p.name = questionDetail.name;
                            p.header_thumb = questionDetail.header_thumb;
                            p.header = questionDetail.header;
                        } else {
                            //老师
                            if (questionDetail.tea_obj != null) {
                                p.name = questionDetail.tea_obj.name;
                                p.header_thumb = questionDetail.tea_obj.header_thumb;
                                p.header = questionDetail.tea_obj.header;
                                p.u_id = pretalk.uid;
                            }
                        }

                        if (pretalk.content != null) {
                            QuestionDetailModel.ReplyContent content = detailModel.new ReplyContent();
                            p.replyContent = content;

                            content.audio = pretalk.content.audio;
                            content.content = pretalk.content.text;
                            content.photo = pretalk.content.photo;
                            // The full photo URL also serves as the thumbnail, since a pretalk
                            // carries only one photo field.
                            content.photo_thumb = pretalk.content.photo;
                        }

                        rpList.add(reply);
                    }
                } else {
                    rpList.add(questionDetail.replyList.get(i));
                }
            }
            return rpList;
        }
    }

    /**
     * Returns true when a tap is already being handled. Otherwise it takes the lock and posts
     * QuestionCompleteRefreshTask on the UI handler after 1500 ms.
     */
    private boolean acquireClickLock() {
        if (clickLocked)
            return true;

        clickLocked = true;
        getUiHandler().postDelayed(new QuestionCompleteRefreshTask(this), 1500);
        return false;
    }

    /**
     * 投诉
     */
    private void showComplaintDialog() {
        // The confirm button starts with the unclickable background; the selection listener gets
        // the button so that choosing a reason can change it.
        final Dialog dialog = DeviceUtils2.showLayoutDialog(getActivity(), R.layout.dialog_tousu);
        ListView lstReason = (ListView) dialog.findViewById(R.id.lv_reason);
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        confirm.setBackgroundResource(R.drawable.bg_button_unclick);

        ReasonListAdapter adapter = new ReasonListAdapter(new TouSuSelectionListener(this, confirm));
        lstReason.setAdapter(adapter);

        // The submit listener gets the reason adapter, so it can read the chosen reason from it.
        confirm.setOnClickListener(new TouSuSubmitClickListener(this, adapter, dialog));
        cancel.setOnClickListener(new QuestionCompleteDismissListener(this, dialog));
    }

    /**
     * 采纳确认
     */
    private void showAdoptConfirm() {
        // Same debounce as reject, so a double tap on accept cannot open two confirm dialogs.
        if (acquireClickLock()) return;


        final Dialog dialog = DeviceUtils2.showLayoutDialog(getActivity(), R.layout.dialog_adopt_confirm);
        dialog.setCanceledOnTouchOutside(false);

        // The cancel and confirm listeners below are attached to the views found after this
        // content is set.
        dialog.setContentView(R.layout.dialog_adopt_confirm);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new QuestionCompleteHideListener(this, dialog));
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new QuestionCompleteDeleteClickListener(this, dialog));
    }

    /**
     * 提交采纳
     */
    private void submitAdoptStatus() {
        // Sends adopt state "3" for the first reply's answer; replyList must be non-empty and its
        // first entry must have p, or this throws.
        QuestionAdoptTask task = new QuestionAdoptTask();
        task.setQuestionId(questionDetail.q_id);
        task.setAnswerId(questionDetail.replyList.get(0).p.a_id);
        task.setAdopt("3");
        task.setOnResponseListener(new QuestionAdoptCallback(this));
        DialogManager.getInstance().showWithCancelListener(getActivity(), new QuestionCompleteLoadCancelListener(this, task));
        task.request();
    }

    private void openEvaluationPage() {
        // A q_id of "0" or "-1" is treated as invalid, and a toast is shown instead of opening the
        // evaluation screen.
        if (questionDetail == null || "0".equals(questionDetail.q_id) || "-1".equals(questionDetail.q_id)) {
            ToastUtil.showShortToast(getResources().getText(R.string.quest_detail_toast_error_goto_next).toString());
        } else {
            Intent intent = new Intent(getActivity(), EvaluationActivity.class);
            intent.putExtra("INTENT_EVALUATE_ID", questionDetail.q_id);
            intent.putExtra("INTENT_BY_EVALUATE_ID", questionDetail.answer_id);
            intent.putExtra("INTENT_EVALUATE_TYPE", "0");
            // Request code 2 matches the evaluation branch in onActivityResult.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_question_complete, null);

        rejectButton = (ImageView) view.findViewById(R.id.iv_right);
        pullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefresh);
        inputView = (QuestionInputView) view.findViewById(R.id.questionInputView);
        recordingView = view.findViewById(R.id.ll_recording);
        recordingUpCancelView = view.findViewById(R.id.ll_recording_up_cancel);
        acceptView = (TextView) view.findViewById(R.id.tv_accept);

        headView = (QuestionCompleteHeadView) inflater.inflate(R.layout.head_question_complete, null);
        // The header is added before the adapter is set, which older ListView versions require.
        pullRefreshListView.getListView().addHeaderView(headView);
        adapter = new QuestionAnswerAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);

        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.quest_detail_title);
        rejectButton.setVisibility(View.INVISIBLE);
        rejectButton.setImageResource(R.drawable.questiondetail_selector_reject);
        View parent = (View) rejectButton.getParent();
        // The right padding of the reject button's parent is removed, so the icon sits against the
        // title bar edge.
        parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), 0, parent.getPaddingBottom());

        view.findViewById(R.id.bt_left).setOnClickListener(this);

        acceptView.setOnClickListener(this);

        inputView.setRecordingView(recordingView);
        inputView.setRecordingUpCancelView(recordingUpCancelView);
        inputView.setOnInputViewListener(new QuestionCompleteInputListener(this));

        headView.setCompleteHeadViewListener(new QuestionCompleteJudgeListener(this));
        pullRefreshListView.setOnRefreshListener(new QuestionCompletePullListener(this));

        // Read-only mode is applied before any items are bound.
        adapter.setReadOnly(fromNewHotAdapter);

        // onCreate already finishes the activity when there is no detail; returning early here
        // avoids binding a null model.
        if (questionDetail == null) {
            return view;
        }

        final QuestionDetailHeadView detailHeadView = (QuestionDetailHeadView) headView.findViewById(R.id.headView);
        detailHeadView.setQuestionDetailModel(questionDetail);

        // An adopted question ("3") shows the ask-teacher view right away; showQuestionDetail does
        // the same only for the read-only case.
        if ("3".equals(questionDetail.adopt)) {
            inputView.getAskTeacherView().setVisibility(View.VISIBLE);

        }

        showQuestionDetail(questionDetail);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://图片返回
                if (data != null) {
                    try {
                        // The picked file's bytes are Base64-encoded and passed as the image part.
                        // An IOException is printed, and nothing is submitted.
                        submitAnswerParts("", Base642.encode(
                                CommonUtil.readFileBytes(new File(data.getStringExtra(ApiConstants.photoKey)))
                        ), "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2://评价返回
                if(data != null) {
                    // Only a changed evaluation triggers a balance update event and a refresh of
                    // the question list.
                    if(data.getBooleanExtra("INTENT_EVALUATE_CHANGE", false)) {
                        EventBus.getDefault().post(new BalanceUpdateEvent());
                        MyQuestionListFragment.sendRefreshBroadcast();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionDetail = (QuestionDetailModel) getArguments().getSerializable("question_detail");
            showEvaluate = getArguments().getBoolean("show_question_evaluate");
            fromNewHotAdapter = getArguments().getBoolean("From_NewHotAdapter");
            fromPush = getArguments().getBoolean("from_push");

        }
        if (questionDetail == null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_left:
            	if(fromPush) {
             	   startActivity(new Intent(getActivity(), HomeActivity.class));
                }
                getActivity().finish();
                break;
            case R.id.tv_accept:
                showAdoptConfirm();
                break;
        }
    }

    /**
     * Called at creation and after refreshes. The refresh spinner is always stopped, even when the
     * new detail is null and nothing else changes.
     */
    public void showQuestionDetail(QuestionDetailModel quesDetail) {
        pullRefreshListView.onRefreshComplete();
        if (quesDetail != null) {
            this.questionDetail = quesDetail;
            headView.bindDetail(quesDetail, showEvaluate);
            adapter.setQuestionDetail(quesDetail);
           

            startPhotoLoad();

            // The reject button is hidden first, so only the adopt branches below can make it
            // visible.
            rejectButton.setVisibility(View.GONE);

            // Adopt state "2" shows the accept button and offers rejection through the first click
            // listener.
            if ("2".equals(quesDetail.adopt)) {
                acceptView.setVisibility(View.VISIBLE);
                rejectButton.setVisibility(View.VISIBLE);
                rejectButton.setOnClickListener(new QuestionCompleteFirstClickListener(this));
            } else {
                acceptView.setVisibility(View.GONE);
            }

            if ("3".equals(quesDetail.adopt)) {
                // After adoption ("3"), rejection is offered through the second listener only if
                // the server allows it and the page is not read-only.
                if(quesDetail.canfailques && !fromNewHotAdapter) {
                    rejectButton.setVisibility(View.VISIBLE);
                    rejectButton.setVisibility(View.VISIBLE);
                    rejectButton.setOnClickListener(new QuestionCompleteSecondClickListener(this));
                }
            }

            if ("3".equals(questionDetail.adopt)) {
                if (fromNewHotAdapter) {
                    inputView.getAskTeacherView().setVisibility(View.VISIBLE);
                }
            }


            // The input bar visibility is decided in order, and later steps override earlier ones.
            // The preference sets a default ("1" shows it, "0" hides it, any other value leaves it
            // as it is). Read-only mode then hides it, and otherwise state "2" shows it. Example:
            // preference "0" with adopt "2" ends up visible.
            final String adoptFlag = PreferenceStore.getStringPref(QuestionconFigModel.SP_adopt_allow_qa, "0");
            if ("1".equals(adoptFlag)) {
                inputView.setVisibility(View.VISIBLE);
            } else if ("0".equals(adoptFlag)) {
                inputView.setVisibility(View.GONE);
            }

            if(fromNewHotAdapter) {
                inputView.setVisibility(View.GONE);
            } else if ("2".equals(quesDetail.adopt)) {
                inputView.setVisibility(View.VISIBLE);
            }

            inputView.getContentEditText().requestFocus();
        }
    }
}
