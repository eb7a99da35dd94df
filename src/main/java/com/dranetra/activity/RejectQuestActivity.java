/*
 * Shows a dialog-like screen for rejecting an answer. The user picks a reason from a list, may add
 * up to a suggested 30 characters of free text, and confirms. The confirm tap sends a
 * QuestionAdoptTask carrying the question id, answer id, reason id, optional text and action code
 * 1 to the server. On success the screen closes and posts QuestionRejectedEvent. onCreate sets the
 * layout, registers on EventBus, binds views through initViews, reads the ids and sets the reason
 * adapter in onInitData, then wires listeners in bindViews. ReJectModel events toggle only the
 * confirm button's look, and a touch outside the root layout closes the screen.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.ReJectModel;
import com.dranetra.views.NonScrollListView;

import de.greenrobot.event.EventBus;

import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.QuestionAdoptTask;
import unnamed.QuestionRejectedEvent;
import unnamed.RejectQuestCancelListener;
import unnamed.RejectQuestHideKeyboardTouchListener;
import unnamed.RejectReasonAdapter;
import unnamed.ResultCallback;
import unnamed.SafeUtils;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class RejectQuestActivity extends ActivityFrame implements ResultCallback {

    private NonScrollListView reasonList;
    private TextView wordCountText;
    private EditText reasonEdit;
    private TextView cancelText;
    private TextView confirmText;
    private LinearLayout rootLayout;
    private ScrollView scrollView;

    private String qid;
    private String aid;

    private RejectReasonAdapter reasonAdapter;
    private QuestionAdoptTask rejectRequest;

    /**
     * This static getter exposes the private text field to other classes. WordCountWatcher also
     * reads the field through it.
     */
    public static EditText getReasonEdit(RejectQuestActivity reJectActivity
    ) {
        return reJectActivity.reasonEdit;
    }

    /**
     * With request code -1, startActivityForResult delivers no result to the caller.
     */
    public static void start(Activity activity, String qid,
                             String aid) {
        startForResult(activity, qid, aid, -1);
    }

    public static void startForResult(Activity activity,
                                      String qid, String aid, int requestCode) {
        // Returns silently with a null activity or a blank id, so no screen opens and the caller
        // gets no feedback.
        if (activity == null || StringUtil.isBlank(qid)
                || StringUtil.isBlank(aid)) {
            return;
        }
        Intent intent = new Intent(activity, RejectQuestActivity.class);
        intent.putExtra("INTENT_QID", qid);
        intent.putExtra("INTENT_AID", aid);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The ids are checked again here because onInitData reads them without validation. Blank ids
     * show a toast instead of sending. The progress dialog opens before request(), and onSuccess
     * or onError dismisses it.
     */
    private void submitReject(String reason) {
        if (StringUtil.isBlank(aid) || StringUtil.isBlank(qid)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_parameter_illegal).toString());
            return;
        }
        rejectRequest = new QuestionAdoptTask();
        rejectRequest.setQuestionId(qid);
        rejectRequest.setAnswerId(aid);
        rejectRequest.setReason(reason);
        // The extra text is trimmed and attached only when non-blank. An empty field sends just
        // the reason id.
        String reasonText = reasonEdit.getText().toString().trim();
        if (StringUtil.isNotBlank(reasonText)) {
            rejectRequest.setReasonText(reasonText);
        }
        rejectRequest.setAdopt(QuestionAdoptTask.ADOPT_FLAG_1);
        // onSuccess acts only on action 1, the value set here, so both must change together.
        rejectRequest.setAction(1);
        rejectRequest.setOnResponseListener(this);
        DialogManager.getInstance().showWithCancelListener(RejectQuestActivity.this,
                new RejectQuestCancelListener(this));
        rejectRequest.request();
    }

    /**
     * Returns null until the first submit, and afterwards the most recent task.
     */
    public static QuestionAdoptTask getRejectRequest(RejectQuestActivity reJectActivity
    ) {
        return reJectActivity.rejectRequest;
    }

    private void bindViews() {
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        scrollView.setOnTouchListener(new RejectQuestHideKeyboardTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                finish();
                break;
            case R.id.tv_confirm:
                // The adapter is null only if onInitData never ran, for example when onCreate's
                // try block stopped early.
                if (reasonAdapter == null) {
                    ToastUtil.showShortToast(getResources().getText(R.string.toast_parameter_illegal).toString());
                    return;
                }
                String reasonId = reasonAdapter.getSelectedReasonId(); //拒绝回答理由
                // A blank reason id does nothing at all: no toast and no request.
                if (!StringUtil.isBlank(reasonId)) {
                    submitReject(reasonId);
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any setup exception is only printed. The activity stays open with whatever was bound
        // before the failure.
        try {
            setContentView(R.layout.activity_reject_quest);
            // Registration is what delivers ReJectModel events to onEventMainThread, on the main
            // thread. onDestroy unregisters it.
            EventBus.getDefault().register(this);
            initViews();
            onInitData();
            bindViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(Exception e) {
        DialogManager.getInstance().dismiss();
        ErrorMessages.showNetworkBusy();
    }

    /**
     * Only the background changes. The confirm click is still handled when sele is false, and it
     * is then stopped by the blank reason-id check.
     */
    public void onEventMainThread(ReJectModel reJectModel) {
        confirmText.setBackgroundResource(reJectModel.sele ? R.drawable.tv_selector_commit_bg : R.drawable.bg_button_unclick);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RejectQuestActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("RejectQuestActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * Dismisses the progress dialog first. For action 1 it toasts, closes this screen and then
     * posts QuestionRejectedEvent for other subscribers. Other action values only dismiss the
     * dialog.
     */
    @Override
    public <T> void onSuccess(T responseResult, int action) {
        try {
            DialogManager.getInstance().dismiss();
            switch (action) {
                case 1:
                    ToastUtil.showShortToast(getResources().getText(R.string.toast_reject_succeed).toString());
                    finish();
                    EventBus.getDefault().post(new QuestionRejectedEvent());
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only touches that no view consumed reach here. Example: with the root spanning x 40–680, a
     * tap at x=10 closes the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Rect rect = new Rect(rootLayout.getLeft(), rootLayout.getTop(), rootLayout.getRight(), rootLayout.getBottom());
        if (!rect.contains((int) ev.getX(), (int) ev.getY())) {
            finish();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the screen disappear with no exit animation.
        overridePendingTransition(0, 0);
    }

    //输入字数监听
    class WordCountWatcher implements TextWatcher {
        /**
         * The limit is used only for the counter and a warning toast. Input is not cut at 30.
         */
        private int maxWords = 30;

        private WordCountWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the trimmed text: "  ab " shows "2/30".
            wordCountText.setText(getReasonEdit(RejectQuestActivity.this).getText().toString()
                    .trim().length() + "/" + maxWords);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String text = getReasonEdit(RejectQuestActivity.this).getText().toString()
                    .trim();
            // The toast repeats on every change while the trimmed text exceeds 30, for example on
            // the 31st character and each one after it.
            if (StringUtil.isNotBlank(text) && text.length() > maxWords) {
                ToastUtil.showShortToast(getResources().getText(R.string.evaluation_toast_max_word).toString());
            }
        }
    }

    /**
     * Must run before onInitData and bindViews, which use reasonList, cancelText, confirmText and
     * scrollView bound in onFinished.
     */
    public void initViews() {
        onFinished();
    }

    private void onFinished() {
        reasonList = (NonScrollListView) findViewById(R.id.lv_reason);
        wordCountText = (TextView) findViewById(R.id.tv_numword);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        reasonEdit = (EditText) findViewById(R.id.et_reason);
        reasonEdit.addTextChangedListener(new WordCountWatcher());
        reasonEdit.clearFocus();
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        // The confirm button starts greyed until a ReJectModel event with sele true arrives.
        confirmText.setBackgroundResource(R.drawable.bg_button_unclick);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    void onInitData() {
        // The ids are stored without checks. Blank values surface only later, as the toast in
        // submitReject.
        qid = SafeUtils.getStringExtraSafe(getIntent(), "INTENT_QID");
        aid = SafeUtils.getStringExtraSafe(getIntent(), "INTENT_AID");
        reasonAdapter = new RejectReasonAdapter();
        reasonList.setAdapter(reasonAdapter); //绑定
    }

    @Override
    public void onLoadData() {

    }

}
