/*
 * Shows the detail screen for one answered question with its reply thread, and lets the user
 * accept the answer, complain, reject, reply with text, photo or audio, and open an evaluation.
 * The QuestionDetailModel arrives as a fragment argument in onCreate, and onCreateView builds the
 * views and passes the model to bindQuestionDetail, which is public and sets every button's
 * visibility from the model's adopt value, the fromNewHot flag and a stored preference. Clicks in
 * the views and dialogs go to small listener classes that are given this fragment. The static
 * forwarding methods at the end give code outside the class access to its private fields and
 * actions. Network actions build a request object, show a DialogManager progress dialog and then
 * call request(), while photo loading runs PhotoLoadTask on a new thread.
 */
package com.dranetra.teacher.fragment;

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
import com.dranetra.fragments.BaseFragment;
import com.dranetra.fragments.MyQuestionListFragment;
import com.dranetra.model.QuestionAskModel;
import com.dranetra.model.QuestionDetailModel;
import com.dranetra.views.QuestionCompleteHeadView;
import com.dranetra.views.QuestionDetailHeadView;
import com.dranetra.views.QuestionInputView;
import com.dranetra.model.QuestionconFigModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdoptCancelClickListener;
import unnamed.AdoptCancelListener;
import unnamed.AdoptConfirmClickListener;
import unnamed.AdoptRequest;
import unnamed.AdoptResponseListener;
import unnamed.ApiConstants;
import unnamed.ComplaintCancelClickListener;
import unnamed.ComplaintClickListener;
import unnamed.ComplaintConfirmClickListener;
import unnamed.ComplaintReasonAdapter;
import unnamed.CompleteHeadListener;
import unnamed.DialogUtil;
import unnamed.FileUtil;
import unnamed.DialogManager;
import unnamed.NotesDismissClickListener;
import unnamed.PhotoLoadTask;
import unnamed.PreferenceStore;
import unnamed.QuestionChangeEvent;
import unnamed.QuestionInputListener;
import unnamed.QuestionRefreshListener;
import unnamed.QuestionReplyAdapter;
import unnamed.ReasonSelectListener;
import unnamed.RejectClickListener;
import unnamed.ReplyRequest;
import unnamed.ReplySubmitRequest;
import unnamed.StringEncoder;
import unnamed.StringUtil;
import unnamed.TextReplyCancelListener;
import unnamed.TextReplyRequest;
import unnamed.TextReplyResponseListener;
import unnamed.ThrottleResetTask;
import unnamed.ToastUtil;

public class QuestionCompleteFragment extends BaseFragment {

    private QuestionCompleteHeadView headView;
    private PullToRefreshListView refreshListView;
    private ImageView rejectButton;
    private QuestionInputView inputView;
    private View recordingView;
    private View recordingUpCancelView;
    private TextView acceptButton;
    private QuestionReplyAdapter adapter;
    /**
     * The model currently shown. Most actions return early when it is null or its replyList is
     * empty, because they read the first reply.
     */
    private QuestionDetailModel questionDetail;
    /**
     * Passed to headView.bind on every bind.
     */
    private boolean showEvaluate;
    /**
     * Read from the From_NewHotAdapter argument. When true, the input box is hidden, the reject
     * button is not wired for adopt "3", and the ask-teacher view is shown for adopt "3".
     */
    private boolean fromNewHot;
    //1.5秒内防抖动
    private boolean throttled;
    //是否需要刷新
    private boolean needRefresh;

    /**
     * When true, the back button also starts HomeActivity before the activity finishes.
     */
    private boolean fromPush;

    public QuestionCompleteFragment() {
    }

    /**
     * Can be called more than once. Each call re-evaluates every button from the new model rather
     * than from the previous state.
     */
    public void bindQuestionDetail(QuestionDetailModel questionDetailModel) {
        // This runs before the null check, so the pull indicator stops even when a refresh
        // delivers no data.
        refreshListView.onRefreshComplete();

        if (questionDetailModel == null) {
            return;
        }
        this.questionDetail = questionDetailModel;
        headView.bind(questionDetailModel, showEvaluate);
        adapter.setQuestionDetail(questionDetailModel);
        startPhotoLoading();

        // Reset on every bind, so a reject button shown by an earlier model disappears when the
        // new adopt value matches neither branch below.
        rejectButton.setVisibility(View.GONE);

        // Adopt "2" shows the accept button and makes the reject-image button open the complaint
        // dialog.
        if ("2".equals(questionDetailModel.adopt)) {
            acceptButton.setVisibility(View.VISIBLE);
            rejectButton.setVisibility(View.VISIBLE);
            rejectButton.setOnClickListener(new ComplaintClickListener(this));
        } else {
            acceptButton.setVisibility(View.GONE);
        }

        // Adopt "3" with canfailques set, and not opened from fromNewHot, wires the same button to
        // the reject flow instead.
        if ("3".equals(questionDetailModel.adopt) && questionDetailModel.canfailques && !fromNewHot) {
            rejectButton.setVisibility(View.VISIBLE);
            rejectButton.setVisibility(View.VISIBLE);
            rejectButton.setOnClickListener(new RejectClickListener(this));
        }

        if ("3".equals(questionDetail.adopt) && fromNewHot) {
            inputView.getAskTeacherView().setVisibility(View.VISIBLE);
        }

        // Defaults to "0". A value other than "1" or "0" leaves the input view's current
        // visibility unchanged.
        String iAdoptAllowQa = PreferenceStore.getStringPref(QuestionconFigModel.SP_adopt_allow_qa, "0");
        if ("1".equals(iAdoptAllowQa)) {
            inputView.setVisibility(View.VISIBLE);
        } else if ("0".equals(iAdoptAllowQa)) {
            inputView.setVisibility(View.GONE);
        }
        // These checks run after the preference and override it. With the preference at "0", adopt
        // "2" and fromNewHot false, the input view ends up visible. With fromNewHot true it is
        // always hidden.
        if (fromNewHot) {
            inputView.setVisibility(View.GONE);
        } else if ("2".equals(questionDetailModel.adopt)) {
            inputView.setVisibility(View.VISIBLE);
        }

        inputView.getContentEditText().requestFocus();
    }

    public void setShowEvaluate(boolean showEvaluate) {
        this.showEvaluate = showEvaluate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All four arguments are optional. Without a bundle the fields keep their defaults of null
        // and false.
        if (getArguments() != null) {
            questionDetail = (QuestionDetailModel) getArguments().getSerializable("question_detail");
            showEvaluate = getArguments().getBoolean("show_question_evaluate");
            fromNewHot = getArguments().getBoolean("From_NewHotAdapter");
            fromPush= getArguments().getBoolean("from_push");
        }

        // A missing model finishes the host activity. onCreateView still guards against null
        // because view creation can happen anyway.
        if (questionDetail == null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_question_complete, null);

        rejectButton = (ImageView) view.findViewById(R.id.iv_right);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefresh);
        inputView = (QuestionInputView) view.findViewById(R.id.questionInputView);
        recordingView = view.findViewById(R.id.ll_recording);
        recordingUpCancelView = view.findViewById(R.id.ll_recording_up_cancel);
        acceptButton = (TextView) view.findViewById(R.id.tv_accept);

        // The header is inflated without a parent and added as a list header before setAdapter,
        // the order ListView requires on older platform versions.
        headView = (QuestionCompleteHeadView) inflater.inflate(R.layout.head_question_complete, null);
        refreshListView.getListView().addHeaderView(headView);

        adapter = new QuestionReplyAdapter(getActivity());
        refreshListView.setAdapter(adapter);

        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.quest_detail_title);
        // Hidden but still taking space until bindQuestionDetail decides from the adopt value.
        rejectButton.setVisibility(View.INVISIBLE);
        rejectButton.setImageResource(R.drawable.questiondetail_selector_reject);
        View parent = (View) rejectButton.getParent();
        // Only the right padding of the title bar slot is cleared, so the reject image sits flush
        // with the edge.
        parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), 0, parent.getPaddingBottom());
        view.findViewById(R.id.bt_left).setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        inputView.setRecordingView(recordingView);
        inputView.setRecordingUpCancelView(recordingUpCancelView);
        inputView.setOnInputViewListener(new QuestionInputListener(this));
        headView.setCompleteHeadViewListener(new CompleteHeadListener(this));
        refreshListView.setOnRefreshListener(new QuestionRefreshListener(this));

        // Set before the null return, so the adapter knows the source even when no model is bound.
        adapter.setFromNewHot(fromNewHot);
        if (questionDetail == null) {
            return view;
        }
        // This local shadows the headView field and is the QuestionDetailHeadView nested inside
        // the complete header.
        QuestionDetailHeadView headView = (QuestionDetailHeadView) this.headView.findViewById(R.id.headView);
        headView.setQuestionDetailModel(questionDetail);

        // Shown here for adopt "3" whatever fromNewHot is. bindQuestionDetail shows it again only
        // when fromNewHot is true.
        if ("3".equals(questionDetail.adopt)) {
            inputView.getAskTeacherView().setVisibility(View.VISIBLE);
        }

        bindQuestionDetail(questionDetail);
        return view;
    }

    /**
     * The confirm button starts with the unclickable background. ReasonSelectListener is handed
     * that button along with this fragment, and the confirm listener receives the adapter to read
     * the chosen reason.
     */
    private void showComplaintDialog() {
        Dialog dialog = DialogUtil.showDialog(getActivity(), R.layout.dialog_tousu);
        ListView listView = (ListView) dialog.findViewById(R.id.lv_reason);
        TextView confirmButton = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.tv_cancel);

        confirmButton.setBackgroundResource(R.drawable.bg_button_unclick);

        final ComplaintReasonAdapter tousuAdapter = new ComplaintReasonAdapter(new ReasonSelectListener(this, confirmButton));
        listView.setAdapter(tousuAdapter);

        confirmButton.setOnClickListener(new ComplaintConfirmClickListener(this, tousuAdapter, dialog));

        cancelButton.setOnClickListener(new ComplaintCancelClickListener(this, dialog));
    }

    /**
     * Throttled, so rapid taps on the accept button open at most one confirmation dialog per
     * 1.5-second window.
     */
    private void showAdoptConfirm() {
        if (checkThrottle()) {
            return;
        }
        final Dialog dialog = DialogUtil.showDialog(getActivity(), R.layout.dialog_adopt_confirm);
        // Touches outside are ignored, so the dialog closes only through its own cancel or confirm
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_adopt_confirm);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new AdoptCancelClickListener(this, dialog));
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new AdoptConfirmClickListener(this, dialog));
    }

    /**
     * Sends adopt value "3" for the question and the a_id of the first reply. The progress dialog
     * gets a cancel listener holding the request, and it is shown before request() is called.
     */
    private void adoptAnswer() {
        AdoptRequest msg = new AdoptRequest();
        msg.setQuestionId(questionDetail.q_id);
        msg.setAnswererId(questionDetail.replyList.get(0).p.a_id);
        msg.setAdopt("3");
        msg.setOnResponseListener(new AdoptResponseListener(this));
        DialogManager.getInstance().showWithCancelListener(getActivity(), new AdoptCancelListener(this, msg));
        msg.request();
    }

    /**
     * The throttle check comes first, so even a refused attempt (not the user's question, or no
     * replies) starts the 1.5-second window. The first reply's a_id is passed to
     * RejectQuestActivity as the teacher id.
     */
    private void rejectQuestion() {
        if (checkThrottle()) {
            return;
        }
        if (!isMyQuestion()){
            ToastUtil.showShortToast(getResources().getText(R.string.toast_deatil_not_myselft).toString());
            return;
        }

        if (questionDetail == null || questionDetail.replyList == null || questionDetail.replyList.size() == 0) {
            return;
        }
        String q_id= questionDetail.q_id;
        String t_id= questionDetail.replyList.get(0).p.a_id;
        RejectQuestActivity.start(getActivity(),q_id,t_id);
    }

    /**
     * True only when the stored value under ApiConstants.uidKey and the question's ask_id are both
     * non-empty and equal. For example, "1001" and "1001" give true, while "" and "" give false.
     * Any exception also yields false.
     */
    private boolean isMyQuestion(){
        try {
            String myPhoneNumber = PreferenceStore.getStringPref(ApiConstants.uidKey);
            if (questionDetail != null){
                String questionNumber = questionDetail.ask_id;
                if (StringUtil.isNotEmpty(myPhoneNumber) && StringUtil.isNotEmpty(questionNumber) && myPhoneNumber.equals(questionNumber)){
                    return true;
                }else {
                    return false;
                }
            }else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requires at least one reply even though only q_id and answer_id are sent. Without one it
     * shows the illegal-parameter toast instead of sending.
     */
    private void submitTextReply(String textReply) {
        if (questionDetail == null || questionDetail.replyList == null || questionDetail.replyList.size() == 0) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_parameter_illegal).toString());
            return;
        }

        TextReplyRequest msg = new TextReplyRequest();
        msg.setContent(textReply);
        msg.setQuestionId(questionDetail.q_id);
        msg.setAnswerId(questionDetail.answer_id);
        msg.setOnResponseListener(new TextReplyResponseListener(this));
        DialogManager.getInstance().showWithCancelListener(getActivity(), new TextReplyCancelListener(this, msg));
        msg.request();
    }

    /**
     * A q_id of "0" or "-1" is treated as not evaluable and only shows a toast.
     */
    private void openEvaluation() {
        if (questionDetail == null || "0".equals(questionDetail.q_id)
                || "-1".equals(questionDetail.q_id)) {
            ToastUtil.showShortToast(getResources().getText(R.string.quest_detail_toast_error_goto_next).toString());
            return;
        }
        Intent intent = new Intent(getActivity(), EvaluationActivity.class);
        intent.putExtra("INTENT_EVALUATE_ID", questionDetail.q_id);
        intent.putExtra("INTENT_BY_EVALUATE_ID", questionDetail.answer_id);
        intent.putExtra("INTENT_EVALUATE_TYPE", "0");
        // The teacher name and follow flag are added only when present, so EvaluationActivity must
        // handle their absence.
        if (questionDetail.tea_obj != null && questionDetail.tea_obj.name != null) {
            intent.putExtra("teacher_name", questionDetail.tea_obj.name);
        }
        if (questionDetail.hasfollow != null) {
            intent.putExtra("teacher_followed", questionDetail.hasfollow);
        }
        // Request code 2 is matched in onActivityResult to refresh question lists after an
        // evaluation changes.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    File file;
                    try {
                        file = new File(data.getStringExtra(ApiConstants.ANSWER_PHOTO));
                        // The chosen file's bytes are read, encoded by StringEncoder, and sent in
                        // the photo slot with empty text and audio, so only the image analytics
                        // event fires.
                        submitReply("", StringEncoder.encode(FileUtil.readFile(file)), "");
                    } catch (IOException e) {
                        // A read failure is only printed, and no reply is submitted.
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                // Only when the result reports a change, listeners are notified over EventBus and
                // MyQuestionListFragment's list is refreshed.
                if (data != null && data.getBooleanExtra("INTENT_EVALUATE_CHANGE", false)) {
                    EventBus.getDefault().post(new QuestionChangeEvent());
                    MyQuestionListFragment.refreshList();
                }
                break;
        }
    }

    /**
     * Returns without feedback when there is no reply thread. Each non-empty part (text, photo,
     * audio) records its own analytics event, so a text-plus-photo reply logs two events.
     */
    private void submitReply(String text, String photoPath, String audio) {
        if (questionDetail == null || questionDetail.replyList == null || questionDetail.replyList.size() == 0) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            MobclickAgent.onEvent(getActivity(), "checkhomework-textsubmit");
        }
        if (!TextUtils.isEmpty(photoPath)) {
            MobclickAgent.onEvent(getActivity(), "checkhomework-image");
        }
        if (!TextUtils.isEmpty(audio)) {
            MobclickAgent.onEvent(getActivity(), "checkhomework-voice");
        }

        // The progress dialog is shown before the request object is built and sent.
        DialogManager.getInstance().show(getActivity());

        // The text is passed to the ReplySubmitRequest constructor as well as set as content
        // below.
        ReplyRequest msg = new ReplySubmitRequest(this, QuestionAskModel.class, text);

        msg.setQuestionId(questionDetail.q_id);
        msg.setContent(text);
        msg.setPhoto(photoPath);
        msg.setAudio(audio);
        msg.request();
    }

    /**
     * Builds the photo list in display order and gives the same list to both the adapter and the
     * header.
     */
    private void updatePhotoList(List<QuestionDetailModel.Reply> replyList) {
        if (replyList == null || replyList.size() == 0) {
            return;
        }
        ArrayList<String> photoList = new ArrayList<>();

        QuestionDetailModel questionDetail = this.questionDetail;
        // The question's single photo goes first, but only when photolist is empty or null. This
        // keeps a question with a multi-photo list from contributing its single photo.
        if (questionDetail.questionContent != null
                && (questionDetail.questionContent.photolist == null
                || questionDetail.questionContent.photolist.size() == 0)
                && !TextUtils.isEmpty(questionDetail.questionContent.photo)) {
            photoList.add(questionDetail.questionContent.photo);
        }

        // Each reply with a non-empty photo adds one entry in reply order. For example, replies
        // with photos A, none, B give [A, B], or [Q, A, B] when the question's photo qualifies.
        for (int i = 0; i < replyList.size(); i++) {
            QuestionDetailModel.Reply reply = replyList.get(i);
            if (reply.p != null && reply.p.replyContent != null &&
                    !TextUtils.isEmpty(reply.p.replyContent.photo)) {
                photoList.add(reply.p.replyContent.photo);
            }
        }

        adapter.setPhotoList(photoList);
        headView.setPhotoList(photoList);
    }

    /**
     * A new thread is started on each call and each bind, so repeated binds can run several
     * PhotoLoadTask instances at once.
     */
    private void startPhotoLoading() {
        if (questionDetail.replyList == null || questionDetail.replyList.size() == 0) {
            return;
        }
        new Thread(new PhotoLoadTask(this)).start();
    }

    /**
     * Returns null when there are no replies. Returns the model's own replyList object when there
     * is no pretalk. Otherwise returns a new list with the pretalk entries inserted right after
     * the first reply. For example, replies [R0, R1] and pretalks [P0, P1] give [R0, P0', P1',
     * R1].
     */
    private List<QuestionDetailModel.Reply> buildReplyList() {
        List<QuestionDetailModel.Reply> replyList;
        if (questionDetail.replyList != null && questionDetail.replyList.size() != 0) {
            if (questionDetail.pretalkList == null || questionDetail.pretalkList.size() == 0) {
                replyList = questionDetail.replyList;
            } else {
                replyList = new ArrayList<>();
                for (int i = 0; i < questionDetail.replyList.size(); i++) {
                    if (i == 0) {
                        replyList.add(questionDetail.replyList.get(0));

                        for (QuestionDetailModel.Pretalk pretalk : questionDetail.pretalkList) {

                            // Each converted pretalk gets fresh inner-class instances, which need
                            // an outer QuestionDetailModel object to be created.
                            QuestionDetailModel.Reply reply = new QuestionDetailModel().new Reply();
                            reply.p = new QuestionDetailModel().new ReplyP();

                            reply.p.q_id = pretalk.q_id;
                            reply.p.answer_time = pretalk.ctime;
                            // A pretalk by the asker (uid equal to ask_id) takes the question's
                            // own name and avatars. Any other uid takes the teacher's, and only
                            // this case sets u_id. If tea_obj is null, the entry has no name or
                            // avatar.
                            if (pretalk.uid != null && questionDetail.ask_id != null
                                    && pretalk.uid.equals(questionDetail.ask_id)) {
                                reply.p.name = questionDetail.name;
                                reply.p.header_thumb = questionDetail.header_thumb;
                                reply.p.header = questionDetail.header;
                            } else if (questionDetail.tea_obj != null) {
                                reply.p.name = questionDetail.tea_obj.name;
                                reply.p.header_thumb = questionDetail.tea_obj.header_thumb;
                                reply.p.header = questionDetail.tea_obj.header;
                                reply.p.u_id=pretalk.uid;
                            }

                            if (pretalk.content != null) {
                                reply.p.replyContent = new QuestionDetailModel().new ReplyContent();
                                reply.p.replyContent.audio = pretalk.content.audio;
                                reply.p.replyContent.content = pretalk.content.text;
                                reply.p.replyContent.photo = pretalk.content.photo;
                                // The full photo URL is reused as the thumbnail because the
                                // pretalk content has no separate thumb.
                                reply.p.replyContent.photo_thumb = pretalk.content.photo;
                            }

                            replyList.add(reply);
                        }
                    } else {
                        replyList.add(questionDetail.replyList.get(i));
                    }
                }
            }
        } else {
            replyList = null;
        }
        return replyList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter together with the view. A later onCreateView creates a new adapter.
        adapter.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                // A screen opened from a push notification has no home screen behind it, so one is
                // started before finishing.
                if (fromPush){
                    Intent intent=new Intent(getActivity(), HomeActivity.class);
                    startActivity(intent);
                }
                getActivity().finish();
                break;
            case R.id.tv_accept:
                showAdoptConfirm();
                break;
        }
    }

    /**
     * The first call sets the flag and returns false, so the action proceeds. Calls made while the
     * flag is set return true and are dropped. ThrottleResetTask is posted 1500 ms later with this
     * fragment, and setThrottled is the exposed way to clear the flag. For example, taps at 0 ms
     * and 800 ms run only the first action.
     */
    private boolean checkThrottle() {
        if (throttled) {
            return true;
        }
        throttled = true;
        getUiHandler().postDelayed(new ThrottleResetTask(this), 1500);
        return false;
    }

    /**
     * From here down, static methods forward to private fields and methods, taking the fragment as
     * an explicit argument.
     */
    public static QuestionDetailModel getQuestionDetail(QuestionCompleteFragment questionCompleteFragment) {
        return questionCompleteFragment.questionDetail;
    }

    public static void submitTextReply(QuestionCompleteFragment questionCompleteFragment, String text) {
        questionCompleteFragment.submitTextReply(text);
    }

    public static void submitReply(QuestionCompleteFragment questionCompleteFragment, String text, String photo, String audio) {
        questionCompleteFragment.submitReply(text, photo, audio);
    }

    public static void updatePhotoList(QuestionCompleteFragment questionCompleteFragment, List<QuestionDetailModel.Reply> replyList) {
        questionCompleteFragment.updatePhotoList(replyList);
    }

    public static boolean setNeedRefresh(QuestionCompleteFragment questionCompleteFragment, boolean needRefresh) {
        // Returns the value just assigned, not the previous one.
        return questionCompleteFragment.needRefresh = needRefresh;
    }

    public static void openEvaluation(QuestionCompleteFragment questionCompleteFragment) {
        questionCompleteFragment.openEvaluation();
    }

    public static void showNotesDialog(QuestionCompleteFragment questionCompleteFragment, String notes) {
        questionCompleteFragment.showNotesDialog(notes);
    }

    /**
     * Tapping outside closes the dialog. Empty notes leave the title text from the layout in
     * place.
     */
    private void showNotesDialog(String notes) {
        Dialog dialog = DialogUtil.showDialog(getActivity(), R.layout.dialog_quest_notes);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        if (StringUtil.isNotEmpty(notes)) {
            tv_title.setText(notes);
        }
        TextView tv_know = (TextView) dialog.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new NotesDismissClickListener(this, dialog));
    }

    public static boolean setThrottled(QuestionCompleteFragment questionCompleteFragment, boolean throttled) {
        return questionCompleteFragment.throttled = throttled;
    }

    public static void rejectQuestion(QuestionCompleteFragment questionCompleteFragment) {
        questionCompleteFragment.rejectQuestion();
    }

    public static void showComplaintDialog(QuestionCompleteFragment questionCompleteFragment) {
        questionCompleteFragment.showComplaintDialog();
    }

    /**
     * Returns a raw List built fresh by buildReplyList, which may be null or the model's own list.
     */
    public static List getReplyList(QuestionCompleteFragment questionCompleteFragment) {
        return questionCompleteFragment.buildReplyList();
    }

    public static boolean isMyQuestion(QuestionCompleteFragment questionCompleteFragment) {
        return questionCompleteFragment.isMyQuestion();
    }

    public static QuestionReplyAdapter getAdapter(QuestionCompleteFragment questionCompleteFragment) {
        return questionCompleteFragment.adapter;
    }

    public static boolean getNeedRefresh(QuestionCompleteFragment questionCompleteFragment) {
        return questionCompleteFragment.needRefresh;
    }

    public static PullToRefreshListView getRefreshListView(QuestionCompleteFragment questionCompleteFragment) {
        return questionCompleteFragment.refreshListView;
    }

    public static QuestionInputView getInputView(QuestionCompleteFragment questionCompleteFragment) {
        return questionCompleteFragment.inputView;
    }

    public static void adoptAnswer(QuestionCompleteFragment questionCompleteFragment) {
        questionCompleteFragment.adoptAnswer();
    }
}
