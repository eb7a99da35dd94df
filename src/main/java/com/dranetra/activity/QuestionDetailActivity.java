/*
 * Shows the detail of one question, taking the question id and three flags from intent extras, and
 * closes at once with a toast when the id is empty. While open, it loads the detail through
 * QuestionDetailCallback and repeats that load on a Timer and on each BalanceUpdateEvent from the
 * default EventBus; onDestroy stops both. Other classes set and read the five fragment fields and
 * the flags through the static accessors, while this class only stores them.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.fragments.QuestionCloseFragment;
import com.dranetra.fragments.QuestionCompleteFragment;
import com.dranetra.fragments.QuestionSolvingFragment;
import com.dranetra.fragments.QuestionWaitFragment;
import com.dranetra.fragments.QuestionWaitSolveFragment;
import com.dranetra.model.QuestionDetailModel;

import de.greenrobot.event.EventBus;

import java.util.Timer;

import unnamed.BalanceUpdateEvent;
import unnamed.DialogManager;
import unnamed.QuestionDetailCallback;
import unnamed.QuestionDetailPollTask;
import unnamed.ToastUtil;

public class QuestionDetailActivity extends BaseActivity {

    /**
     * Simple class name, exposed through getLogTag.
     */
    private static final String simpleName = QuestionDetailActivity.class
            .getSimpleName();

    private QuestionWaitFragment waitFragment;
    private QuestionCloseFragment closeFragment;
    private QuestionSolvingFragment solvingFragment;
    private QuestionWaitSolveFragment waitSolveFragment;
    private QuestionCompleteFragment completeFragment;

    private String questionId;
    /**
     * Non-null only between setupViews and cancelRefreshTimer; a cancelled Timer cannot be
     * scheduled again, so restarting the poll needs a new one.
     */
    private Timer refreshTimer;
    private boolean showEvaluate;
    private boolean fromNewHot;
    private boolean fromPush;

    public static QuestionCloseFragment setCloseFragment(QuestionDetailActivity activity, QuestionCloseFragment closeFragment) {
        activity.closeFragment = closeFragment;
        return closeFragment;
    }

    public static QuestionCompleteFragment setCompleteFragment(QuestionDetailActivity activity, QuestionCompleteFragment completeFragment) {
        activity.completeFragment = completeFragment;
        return completeFragment;
    }

    public static QuestionSolvingFragment setSolvingFragment(QuestionDetailActivity activity, QuestionSolvingFragment solvingFragment) {
        activity.solvingFragment = solvingFragment;
        return solvingFragment;
    }

    public static QuestionWaitFragment setWaitFragment(QuestionDetailActivity activity, QuestionWaitFragment waitFragment) {
        activity.waitFragment = waitFragment;
        return waitFragment;
    }

    public static QuestionWaitSolveFragment setWaitSolveFragment(QuestionDetailActivity activity, QuestionWaitSolveFragment waitSolveFragment) {
        activity.waitSolveFragment = waitSolveFragment;
        return waitSolveFragment;
    }

    public static String getLogTag() {
        return simpleName;
    }

    public static void reloadQuestion(QuestionDetailActivity activity) {
        activity.loadQuestion();
    }

    public static Timer getRefreshTimer(QuestionDetailActivity activity) {
        return activity.refreshTimer;
    }

    /**
     * 加载问答详情
     */
    private void loadQuestion() {
        // Each call sends a fresh request for the current questionId; the response is handled by
        // the callback, not by this class.
        new QuestionDetailCallback(this, questionId, QuestionDetailModel.class).request();
    }

    public static void stopRefreshTimer(QuestionDetailActivity activity) {
        activity.cancelRefreshTimer();
    }

    public static QuestionWaitFragment getWaitFragment(QuestionDetailActivity activity) {
        return activity.waitFragment;
    }

    public static boolean isFromPush(QuestionDetailActivity activity) {
        return activity.fromPush;
    }

    public static QuestionSolvingFragment getSolvingFragment(QuestionDetailActivity activity) {
        return activity.solvingFragment;
    }

    public static QuestionCompleteFragment getCompleteFragment(QuestionDetailActivity activity) {
        return activity.completeFragment;
    }

    public static boolean isShowEvaluate(QuestionDetailActivity activity) {
        return activity.showEvaluate;
    }

    public static boolean isFromNewHot(QuestionDetailActivity activity) {
        return activity.fromNewHot;
    }

    public static QuestionCloseFragment getCloseFragment(QuestionDetailActivity activity) {
        return activity.closeFragment;
    }

    public static QuestionWaitSolveFragment getWaitSolveFragment(QuestionDetailActivity activity) {
        return activity.waitSolveFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quesion_detail);
        if (getIntent() != null) {
            // Extra keys are matched exactly, including the "quesion_id" spelling, so senders must
            // use the same strings. The boolean flags default to false when they are missing.
            questionId = getIntent().getStringExtra("quesion_id");
            showEvaluate = getIntent().getBooleanExtra(
                    "show_question_evaluate", false);
            fromNewHot = getIntent().getBooleanExtra("From_NewHotAdapter",
                    false);
            fromPush = getIntent().getBooleanExtra("from_push", false);
        }
        // Registration and polling happen only for a non-empty id; when the id is empty or
        // missing, the activity just finishes.
        if (TextUtils.isEmpty(questionId)) {
            ToastUtil.showShortToast("问题ID不能为空");
            finish();
        } else {
            EventBus.getDefault().register(this);
            setupViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its background thread, so the poll task no longer runs
        // against this activity after it is destroyed.
        cancelRefreshTimer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到事件后重新加载问答详情
     */
    public void onEventMainThread(BalanceUpdateEvent event) {
        loadQuestion();
    }

    @Override
    protected void setupViews() {
        refreshTimer = new Timer();
        // The first poll comes after 3000 ms and then about every 5000 ms with fixed delay, e.g.
        // near 3 s, 8 s and 13 s. The task runs on the Timer's own thread, not the UI thread, and
        // the immediate loadQuestion below covers the first three seconds.
        refreshTimer.schedule(new QuestionDetailPollTask(this), 3000, 5000);
        DialogManager.getInstance().show(this);
        loadQuestion();
    }

    /**
     * 取消轮询
     */
    private void cancelRefreshTimer() {
        // Calling it again does nothing, because the field is reset to null after cancel.
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
}
