/*
 * Shows the outcome of a directed question: the chosen teacher's card, the service bean price, a
 * status message and two buttons to ask the same teacher again or have another teacher picked. The
 * model arrives as the "direct_result_model" argument in onCreate, is drawn in onCreateView, and
 * is replaced by each later showDirectResult call with a non-null model. A countdown starting at
 * 30 is driven by a runnable posted to the UI handler. The static methods expose the counter,
 * button, runnable, handler and reload to the outside listener and runnable classes. Asking again
 * and reloading both send requests keyed by the current model's q_id while the shared loading
 * dialog is up.
 */
package com.dranetra.teacher.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dranetra.R;
import com.dranetra.fragments.BaseFragment;
import com.dranetra.teacher.model.DirectQuestionAgainModel;
import com.dranetra.teacher.model.DirectResultModel;
import com.dranetra.teacher.views.AnswerTeacherCardView;
import com.dranetra.views.QuestionDetailHeadView;

import unnamed.AskAgainRequest;
import unnamed.DirectCountdownRunnable;
import unnamed.DirectDialogConfirmClickListener;
import unnamed.DirectDialogThinkClickListener;
import unnamed.DirectResultDialogListener;
import unnamed.DirectResultRefreshListener;
import unnamed.DirectResultResponseListener;
import unnamed.DialogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.QuestionStatusRequest;

public class QuestionDirectionalQtherTeacherFragment extends BaseFragment {
    // 控件
    private TextView rightButton;
    private QuestionDetailHeadView headView;
    private TextView teacherStatusText;
    private TextView teacherMsgText;
    private AnswerTeacherCardView teacherCardView;
    private TextView serverBeansText;
    private Button askHerButton;
    private Button askOtherTeacherButton;
    private PullToRefreshScrollView refreshScrollView;
    // 数据
    private DirectResultModel resultModel;
    /**
     * Seconds left on the countdown; showDirectResult sets it back to 30 for a model with a named
     * teacher and to 0 for one without.
     */
    private int countdown = 30;
    /**
     * Built once per fragment with a reference to it, so the same instance can be posted here and
     * removed in showDirectResult.
     */
    private Runnable countdownTask = new DirectCountdownRunnable(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_question_directional_other_teacher, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(R.string.quest_detail_title);
        rightButton = (TextView) view.findViewById(R.id.bt_right);
        headView = (QuestionDetailHeadView) view.findViewById(R.id.headView);
        teacherStatusText = (TextView) view.findViewById(R.id.tv_teacher_status);
        teacherMsgText = (TextView) view.findViewById(R.id.tv_teacher_msg);
        teacherCardView = (AnswerTeacherCardView) view.findViewById(R.id.answer_teacher_card);
        serverBeansText = (TextView) view.findViewById(R.id.tv_server_beans);
        askHerButton = (Button) view.findViewById(R.id.btn_ask_her);
        askOtherTeacherButton = (Button) view.findViewById(R.id.btn_ask_other_teacher);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // 初始化
        view.findViewById(R.id.bt_left).setOnClickListener(this);
        rightButton.setOnClickListener(this);
        askHerButton.setOnClickListener(this);
        askOtherTeacherButton.setOnClickListener(this);
        rightButton.setText(R.string.cancel);
        // resultModel here is whatever onCreate read from the arguments and may be null, in which
        // case showDirectResult below changes no views.
        headView.setResultModel(resultModel);
        showDirectResult(resultModel);
        // The first tick runs one second after the view is built; showDirectResult may already
        // have cancelled it if the model has no teacher name.
        getUiHandler().postDelayed(countdownTask, 1000L);
        // 设置下拉刷新
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new DirectResultRefreshListener(this));
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ask_her:
                // Assumes resultModel is set; with no teacher object the tap does nothing.
                if (resultModel.tea != null) {
                    askAgain(resultModel.tea.t_id);
                }
                break;
            case R.id.btn_ask_other_teacher:
                // An empty teacher id sends the same re-ask request without naming a teacher.
                askAgain("");
                break;
            case R.id.bt_left:
                getActivity().finish();
                break;
            case R.id.bt_right:
                showAskDialog();
                break;
        }
    }

    private void askAgain(String teacherId) {
        DialogManager.getInstance().show(getActivity());
        // Reads q_id from the current model, so resultModel must be non-null when either ask
        // button is tapped.
        new AskAgainRequest(this, DirectQuestionAgainModel.class, teacherId, resultModel.q_id).request();
    }

    /********************************************直接提问结果****************************************/
    // 显示直接提问结果
    public void showDirectResult(DirectResultModel resultModel) {
        // Ends any pull-to-refresh first, so the spinner stops even when the response carries no
        // model.
        refreshScrollView.onRefreshComplete();
        if (resultModel != null) {
            countdown = 30;
            this.resultModel = resultModel;
            // 老师
            teacherCardView.setData(resultModel.tea);
            // 服务学豆
            if (resultModel.servcredit != null) {
                serverBeansText.setText(resultModel.servcredit.select + "学豆");
            }
            // 根据是否有老师，显示“指定老师”按钮，否则停止倒计时
            if (resultModel.tea != null && !TextUtils.isEmpty(resultModel.tea.name)) {
                askHerButton.setVisibility(View.VISIBLE);
            } else {
                askHerButton.setVisibility(View.GONE);
                countdown = 0;
                getUiHandler().removeCallbacks(countdownTask);
            }
            teacherStatusText.setText("" + resultModel.q_msg);
            // Falls back to the built-in "another teacher is being chosen" text when the server
            // sends no second message.
            teacherMsgText.setText(TextUtils.isEmpty(resultModel.q_msg2) ? getString(R.string.select_other_teacher_for_you) : resultModel.q_msg2);
        }
    }

    // 显示提问弹框
    public void showAskDialog() {
        AlertDialog askDialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before setContentView because AlertDialog installs its own layout
        // while showing, which would replace a custom layout set earlier.
        askDialog.show();
        askDialog.setCanceledOnTouchOutside(true);
        askDialog.setContentView(R.layout.dialog_postquestion);
        // Both listeners receive the dialog along with the fragment.
        askDialog.findViewById(R.id.tv_think).setOnClickListener(new DirectDialogThinkClickListener(this, askDialog));
        askDialog.findViewById(R.id.tv_confirm).setOnClickListener(new DirectDialogConfirmClickListener(this, askDialog));
    }

    // 供外部监听类访问
    public static int countdownOf(QuestionDirectionalQtherTeacherFragment fragment) {
        return fragment.countdown;
    }

    public static int decrementCountdown(QuestionDirectionalQtherTeacherFragment fragment) {
        // Post-decrement: with countdown at 30 this returns 30 and leaves 29 in the field.
        return fragment.countdown--;
    }

    public static Button askHerButtonOf(QuestionDirectionalQtherTeacherFragment fragment) {
        return fragment.askHerButton;
    }

    public static Runnable countdownTaskOf(QuestionDirectionalQtherTeacherFragment fragment) {
        return fragment.countdownTask;
    }

    public static Handler handlerOf(QuestionDirectionalQtherTeacherFragment fragment) {
        return fragment.getUiHandler();
    }

    public static void reloadDirectResult(QuestionDirectionalQtherTeacherFragment fragment) {
        fragment.loadDirectResult();
    }

    /****************************************************重新提问后直接获取结果********************************************/
    // 获取直接提问结果
    private void loadDirectResult() {
        QuestionStatusRequest directResultRequest = new QuestionStatusRequest();
        // q_id must hold a decimal long here; Long.parseLong throws on null or non-numeric text
        // and nothing in this method catches it.
        directResultRequest.setQuestionId(Long.parseLong(resultModel.q_id));
        // The response listener is attached before request() so the reply has a receiver, and the
        // request is handed to the dialog's cancel listener before it is sent.
        directResultRequest.setOnResponseListener(new DirectResultResponseListener(this));
        DialogManager.getInstance().showWithCancelListener(getActivity(), new DirectResultDialogListener(this, directResultRequest));
        directResultRequest.request();
    }

    /********************************************Lifecycle****************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            resultModel = (DirectResultModel) getArguments().getSerializable("direct_result_model");
        }
    }
}
