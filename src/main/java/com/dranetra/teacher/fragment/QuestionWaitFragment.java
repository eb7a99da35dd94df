/*
 * Shows a question that is waiting for a teacher: before it times out, a wait screen with elapsed
 * time, teacher count, avatars and three bean amounts for a reminder; after it times out, a screen
 * with a resend option. The model comes from the "question_detail" argument, and each
 * showQuestionDetail call with a non-null model replaces it and redraws the matching screen. A
 * java.util.Timer started on the first wait display runs WaitTimeTask every second and is
 * cancelled in onDestroyView. The static methods expose the wait counter, the time text, the UI
 * handler, the model and the private reminder, reload and ownership checks to the outside task and
 * listener classes. Reloads and reminders both parse q_id as a long before sending their request.
 */
package com.dranetra.teacher.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.AskTeacherActivity;
import com.dranetra.activity.HomeActivity;
import com.dranetra.fragments.BaseFragment;
import com.dranetra.model.QuestionDetailModel;
import com.dranetra.views.QuestionDetailHeadView;

import java.util.ArrayList;
import java.util.Timer;

import unnamed.BeanClickListener;
import unnamed.ApiConstants;
import unnamed.DensityUtils;
import unnamed.DialogManager;
import unnamed.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.QuestionStatusRequest;
import unnamed.ReminderRequest;
import unnamed.ReminderResponseListener;
import unnamed.RoundAvatarDisplayer;
import unnamed.StringUtil;
import unnamed.WaitDialogConfirmClickListener;
import unnamed.WaitDialogThinkClickListener;
import unnamed.WaitQuestionDialogListener;
import unnamed.WaitQuestionResponseListener;
import unnamed.WaitRefreshListener;
import unnamed.WaitTimeTask;

public class QuestionWaitFragment extends BaseFragment {
    // 视图
    private TextView rightButton;
    private QuestionDetailHeadView headView;
    private View waitLayout;
    private TextView teacherCountText;
    private TextView waitTimeText;
    private LinearLayout avatarLayout;
    /**
     * Three text slots, matched by index to beanImages and to the first three entries of
     * creditlist.
     */
    private TextView[] beanTexts;
    private ImageView[] beanImages;
    private View timeoutLayout;
    private View addCreditLayout;
    private PullToRefreshScrollView refreshScrollView;
    // 数据
    private QuestionDetailModel questionDetail;
    /**
     * Null until the first wait display and again after onDestroyView; showQuestionDetail uses
     * null to decide whether to start a new timer.
     */
    private Timer timer;
    /**
     * Seeded from wait_time on each wait display, so a reload resets the counter to the server's
     * value.
     */
    private long waitSeconds;
    private boolean fromPush;
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.head_tea_default)
            .showImageOnFail(R.drawable.head_tea_default)
            .showImageOnLoading(R.drawable.head_tea_default)
            .displayer(new RoundAvatarDisplayer(0))
            .build();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_question_wait, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(R.string.quest_detail_title);
        rightButton = (TextView) view.findViewById(R.id.bt_right);
        headView = (QuestionDetailHeadView) view.findViewById(R.id.headView);
        waitLayout = view.findViewById(R.id.rl_wait);
        teacherCountText = (TextView) view.findViewById(R.id.tv_teacher_count);
        waitTimeText = (TextView) view.findViewById(R.id.tv_waittime);
        avatarLayout = (LinearLayout) view.findViewById(R.id.ll_avatar);
        int beanTvIds[] = {R.id.tv_bean0, R.id.tv_bean1, R.id.tv_bean2};
        beanTexts = new TextView[beanTvIds.length];
        for (int i = 0; i < beanTexts.length; i++) {
            beanTexts[i] = (TextView) view.findViewById(beanTvIds[i]);
        }
        int beanImgIds[] = {R.id.img_bean0, R.id.img_bean1, R.id.img_bean2};
        beanImages = new ImageView[beanImgIds.length];
        // The three image slots are filled by index to match the three ids above.
        beanImages[0] = (ImageView) view.findViewById(beanImgIds[0]);
        beanImages[1] = (ImageView) view.findViewById(beanImgIds[1]);
        beanImages[2] = (ImageView) view.findViewById(beanImgIds[2]);
        timeoutLayout = view.findViewById(R.id.ll_timeout);
        addCreditLayout = view.findViewById(R.id.ll_add_credit);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // 初始化
        rightButton.setText(R.string.cancel);
        view.findViewById(R.id.bt_left).setOnClickListener(this);
        rightButton.setOnClickListener(this);
        view.findViewById(R.id.tv_again_send).setOnClickListener(this);
        for (int i = 0; i < beanImages.length; i++) {
            // Each listener gets its slot index, 0 to 2, so a tap can be tied to the matching bean
            // amount.
            beanImages[i].setOnClickListener(new BeanClickListener(this, i));
        }
        // 设置下拉刷新
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new WaitRefreshListener(this));
        // Draws the argument model right away; with a null model it only ends the refresh.
        showQuestionDetail(questionDetail);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                if (fromPush) {
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }
                getActivity().finish();
                break;
            case R.id.tv_again_send:
                if (questionDetail != null) {
                    Intent intentAgng = new Intent(getActivity(), AskTeacherActivity.class);
                    intentAgng.putExtra("question_detail", questionDetail);
                    // The photo list wins over the single photo: a non-empty list is sent, and the
                    // photo string only when the list is missing or empty.
                    if (questionDetail != null && questionDetail.questionContent != null) {
                        if (!TextUtils.isEmpty(questionDetail.questionContent.content)) {
                            intentAgng.putExtra("question_content", questionDetail.questionContent.content);
                        }
                        if (questionDetail.questionContent.photolist != null && questionDetail.questionContent.photolist.size() > 0) {
                            // The raw ArrayList cast selects the Serializable overload of
                            // putExtra, so photolist must be an ArrayList at runtime or this
                            // throws ClassCastException.
                            intentAgng.putExtra("question_photo_list", (ArrayList) questionDetail.questionContent.photolist);
                        } else if (!TextUtils.isEmpty(questionDetail.questionContent.photo)) {
                            intentAgng.putExtra("question_photo", questionDetail.questionContent.photo);
                        }
                    }
                    // A q_id of "0" or null is treated as no question, so no close id is sent.
                    if (questionDetail.q_id != null && !"0".equals(questionDetail.q_id)) {
                        intentAgng.putExtra("close_question_id", questionDetail.q_id);
                    }
                    startActivity(intentAgng);
                }
                break;
            case R.id.bt_right:
                if (questionDetail != null) {
                    // A question with a photo list, even an empty one, logs the homework cancel
                    // event; others log the plain question cancel event.
                    if (questionDetail.questionContent != null && questionDetail.questionContent.photolist != null) {
                        MobclickAgent.onEvent(getActivity(), "checkhomework-cancel");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "question_cancel");
                    }
                    showCancelDialog();
                }
                break;
        }
    }

    public void showCancelDialog() {
        AlertDialog closeDialog = new AlertDialog.Builder(getActivity()).create();
        // Shown before setContentView for the same reason as any AlertDialog: showing installs its
        // own layout, which would replace one set earlier.
        closeDialog.show();
        closeDialog.setCanceledOnTouchOutside(true);
        closeDialog.setContentView(R.layout.dialog_postquestion);
        closeDialog.findViewById(R.id.tv_think).setOnClickListener(new WaitDialogThinkClickListener(this, closeDialog));
        closeDialog.findViewById(R.id.tv_confirm).setOnClickListener(new WaitDialogConfirmClickListener(this, closeDialog));
    }

    /**********************************提醒*************************************/
    // 发送提醒
    private void sendReminder(String credit) {
        DialogManager.getInstance().show(getActivity());
        ReminderRequest reminderRequest = new ReminderRequest();
        reminderRequest.setOnResponseListener(new ReminderResponseListener(this));
        try {
            // If q_id is null or not numeric the stack trace is printed and the request still goes
            // out with only the credit set.
            reminderRequest.setQuestionId(Long.parseLong(questionDetail.q_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        reminderRequest.setCredit("" + credit);
        reminderRequest.request();
    }

    public static void delegateReminder(QuestionWaitFragment fragment, String credit) {
        fragment.sendReminder(credit);
    }

    public static QuestionDetailModel getQuestionDetail(QuestionWaitFragment fragment) {
        return fragment.questionDetail;
    }

    // 供外部计时任务访问
    public static long incrementWaitSeconds(QuestionWaitFragment fragment) {
        // Post-increment: with waitSeconds at 12 this returns 12 and leaves 13 in the field.
        return fragment.waitSeconds++;
    }

    public static long waitSecondsOf(QuestionWaitFragment fragment) {
        return fragment.waitSeconds;
    }

    public static TextView waitTimeTextOf(QuestionWaitFragment fragment) {
        return fragment.waitTimeText;
    }

    public static Handler handlerOf(QuestionWaitFragment fragment) {
        // A Timer runs its tasks on its own background thread, so the UI handler is made available
        // for reaching the main thread.
        return fragment.getUiHandler();
    }

    /****************************************************重新加载********************************************/
    private boolean isOwnQuestion() {
        boolean own = false;
        try {
            // Any exception while reading the stored login id or the model leaves the result
            // false.
            String loginId = PreferenceStore.getStringPref(ApiConstants.uidKey);
            if (questionDetail != null) {
                String askId = questionDetail.ask_id;
                // Both ids must be non-empty and equal, so a missing id on either side means the
                // question is not the user's own.
                if (StringUtil.isNotEmpty(loginId) && StringUtil.isNotEmpty(askId) && loginId.equals(askId)) {
                    own = true;
                }
            }
        } catch (Exception e) {
        }
        return own;
    }

    // 重新加载问题
    private void reloadQuestion() {
        QuestionStatusRequest questionRequest = new QuestionStatusRequest();
        // A null or non-numeric q_id ends the refresh without sending a request.
        try {
            questionRequest.setQuestionId(Long.parseLong(questionDetail.q_id));
        } catch (Exception e) {
            refreshScrollView.onRefreshComplete();
            return;
        }
        // The listener is attached before request() so the reply has a receiver, and the cancel
        // listener is given the request before it is sent.
        questionRequest.setOnResponseListener(new WaitQuestionResponseListener(this));
        DialogManager.getInstance().showWithCancelListener(getActivity(), new WaitQuestionDialogListener(this, questionRequest));
        questionRequest.request();
    }

    public static boolean checkOwnQuestion(QuestionWaitFragment fragment) {
        return fragment.isOwnQuestion();
    }

    public static void delegateReload(QuestionWaitFragment fragment) {
        fragment.reloadQuestion();
    }

    /****************************************************显示问题********************************************/
    // 显示问题
    public void showQuestionDetail(QuestionDetailModel questionDetail) {
        // Ends pull-to-refresh before the null check, so a reload that returns no model still
        // stops the spinner.
        refreshScrollView.onRefreshComplete();
        if (questionDetail != null) {
            this.questionDetail = questionDetail;
            // Any non-zero timeout switches to the timeout screen and hides the cancel button; the
            // timer is left as it was.
            if (questionDetail.timeout != 0) {
                // 显示问题头部
                headView.setQuestionDetailModel(questionDetail);
                // 显示超时界面
                waitLayout.setVisibility(View.GONE);
                timeoutLayout.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                // 等待时间
                waitSeconds = questionDetail.wait_time;
                // The timer is created only once per view; later wait displays just redraw the
                // header and reuse the running timer.
                if (timer == null) {
                    // 显示问题头部
                    headView.setQuestionDetailModel(questionDetail);
                    timer = new Timer();
                    // Zero delay makes the first tick run at once, then every 1000 ms.
                    timer.schedule(new WaitTimeTask(this), 0L, 1000L);
                } else {
                    headView.setQuestionDetailModel(questionDetail);
                }
                // 显示等待界面
                waitLayout.setVisibility(View.VISIBLE);
                timeoutLayout.setVisibility(View.GONE);
                // 老师数量
                teacherCountText.setText("" + questionDetail.cnt);
                // 无 cardid 时显示加学豆入口
                if (TextUtils.isEmpty(questionDetail.cardid)) {
                    addCreditLayout.setVisibility(View.VISIBLE);
                } else {
                    addCreditLayout.setVisibility(View.GONE);
                }
                // 学豆区
                if (questionDetail.creditlist != null && questionDetail.creditlist.size() > 0) {
                    // Entries past the third are ignored, and with fewer than three entries the
                    // unused slots keep their previous text and colours.
                    for (int i = 0; i < questionDetail.creditlist.size(); i++) {
                        if (i < beanTexts.length) {
                            beanTexts[i].setText(questionDetail.creditlist.get(i) + "学豆");
                            // Each slot is reset to the normal colour and image before the
                            // comparison, so a reload moves the highlight instead of adding one.
                            beanTexts[i].setTextColor(getResources().getColor(R.color.tv_color9));
                            beanImages[i].setImageResource(R.drawable.xuedou_nor);
                            // Compared as floats, so "5" and "5.0" match. A null or non-numeric
                            // credit leaves the slot unhighlighted.
                            try {
                                // With credit "5" and creditlist ["2", "5", "10"], only slot 1
                                // passes the compare and takes the selected colour and image.
                                if (Float.compare(Float.parseFloat(questionDetail.creditlist.get(i)), Float.parseFloat(questionDetail.credit)) == 0) {
                                    beanTexts[i].setTextColor(getResources().getColor(R.color.question_bottom_tv_nor));
                                    beanImages[i].setImageResource(R.drawable.xuedou_pre);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // 老师区
                avatarLayout.removeAllViews();
                if (questionDetail.teacherList != null && questionDetail.teacherList.size() > 0) {
                    for (int i = 0; i < questionDetail.teacherList.size(); i++) {
                        QuestionDetailModel.Teacher tea = questionDetail.teacherList.get(i);
                        // Teachers without p are skipped, and the margin below follows views
                        // added, not list index.
                        if (tea.p != null) {
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.gv_item_waitseized, null);
                            ImageView headerImageView = (ImageView) view.findViewById(R.id.iv_avtar);
                            ImageLoader.getInstance().displayImage(tea.p.header, headerImageView, imageOptions);
                            LinearLayout.LayoutParams vllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            if (avatarLayout.getChildCount() != 0) {
                                // Every avatar but the first added gets a 6 dp left margin.
                                vllp.leftMargin = DensityUtils.dpToPx(6.0F);
                            }
                            avatarLayout.addView(view, vllp);
                        }
                    }
                }
            }
        }
    }

    /****************************************************生命周期********************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionDetail = (QuestionDetailModel) getArguments().getSerializable("question_detail");
            fromPush = getArguments().getBoolean("from_push");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            // Cancelling and clearing the timer lets a recreated view start a fresh one, since
            // showQuestionDetail only creates a timer when the field is null.
            timer.cancel();
            timer = null;
        }
    }
}
