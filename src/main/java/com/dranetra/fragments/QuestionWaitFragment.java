/*
 * Shows the waiting screen for a posted question. onCreate reads the serialized detail and the
 * from-push flag from the arguments. onCreateView binds the views and passes the detail to
 * showQuestionDetail, which shows either the timeout layout or the waiting layout with a
 * one-second Timer, the credit options and the teacher avatars. Static accessors let listener
 * objects in other classes read the detail, the second counter and the wait-time text, and start
 * addCredit or requestWaitDetail. onDestroyView cancels the timer, so a later render after the
 * view is recreated schedules a fresh one.
 */
package com.dranetra.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.AskTeacherActivity;
import com.dranetra.activity.HomeActivity;
import com.dranetra.model.QuestionDetailModel;
import com.dranetra.views.QuestionDetailHeadView;

import java.util.ArrayList;
import java.util.Timer;

import unnamed.ApiConstants;
import unnamed.CountdownTask;
import unnamed.CreditOptionClickListener;
import unnamed.DeleteConfirmClickListener;
import unnamed.DensityUtils;
import unnamed.DialogManager;
import unnamed.DismissDialogClickListener;
import unnamed.BalanceCheckCallback;
import unnamed.CancelDialogListener;
import unnamed.QuestionCancelTask;
import unnamed.QuestionDeleteCallback;
import unnamed.QuestionRewardTask;
import unnamed.RoundAvatarDisplayer;
import unnamed.PreferenceStore;
import unnamed.StringUtil;

public class QuestionWaitFragment extends BaseFragment
{
    private TextView waitTimeText;
    private TextView teacherCountText;
    
    private TextView cancelButton;
    /**
     * Three slots each, filled in onCreateView; index i in beanTexts and beanImages is the same
     * credit option, and CreditOptionClickListener receives that same i.
     */
    private TextView[] beanTexts;
    private ImageView[] beanImages;
    private LinearLayout avatarLayout;
    private QuestionDetailModel questionDetail;
    private boolean fromPush;
    private View waitLayout;
    private View timeoutLayout;
    private QuestionDetailHeadView headView;
    
    /**
     * Null until a waiting detail is rendered, and set back to null in onDestroyView; while it is
     * non-null, showQuestionDetail only refreshes the header and does not schedule a second task.
     */
    private Timer countdownTimer;

    /**
     * 等待时间
     */
    private long remainingSeconds;
    
    private View addCreditLayout;

    // 供外部监听器访问的静态方法
    public static QuestionDetailModel getQuestionDetail(QuestionWaitFragment fragment)
    {
        return fragment.questionDetail;
    }

    public static void addCreditFor(QuestionWaitFragment fragment, String credit)
    {
        fragment.addCredit(credit);
    }

    /**
     * Post-increment: the value before adding one is returned, so at 30 the caller gets 30 and the
     * field becomes 31.
     */
    public static long incrementRemainingSeconds(QuestionWaitFragment fragment)
    {
        return fragment.remainingSeconds++;
    }

    public static long getRemainingSeconds(QuestionWaitFragment fragment)
    {
        return fragment.remainingSeconds;
    }

    public static TextView getWaitTimeText(QuestionWaitFragment fragment)
    {
        return fragment.waitTimeText;
    }

    public static boolean isAskerSelfFor(QuestionWaitFragment fragment)
    {
        return fragment.isAskerSelf();
    }

    public static void requestWaitDetailFor(QuestionWaitFragment fragment)
    {
        fragment.requestWaitDetail();
    }
    
    /**
     * Returns true only when the stored uid and the detail's ask_id are both non-blank and equal;
     * a null detail or any exception while reading yields false.
     */
    private boolean isAskerSelf()
    {
    	boolean ret = false;
    	
    	try
    	{
    		String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);
        	if (questionDetail != null)
        	{
        		String ask_id = questionDetail.ask_id;
        		if (StringUtil.isNotBlank(uid) && StringUtil.isNotBlank(ask_id) && uid.equals(ask_id))
    	    	{
    	    		ret = true;
    	    	}
        	}
    	}
    	catch(Exception e)
    	{
    	}
    	
    	return ret;
    }

    /**
     * The loading dialog is shown before the request is built; if q_id is null or not numeric, the
     * parse failure is printed and the request is still sent without setQuestionId having been
     * called.
     */
    private void addCredit(String credit)
    {
    	// 显示加载对话框
        DialogManager.getInstance().show(this.getActivity());
        
    	QuestionRewardTask task = new QuestionRewardTask();
    	task.setOnResponseListener(new BalanceCheckCallback(this));
    	
    	try
    	{
    		task.setQuestionId(Long.parseLong(questionDetail.q_id));
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	// A null credit is left out of the request.
    	task.setCredit(credit);
    	task.request();
    }
    
    /**
     * Expects questionDetail to be non-null with a numeric q_id, since the parse here is not
     * caught. The task is handed to CancelDialogListener and the dialog is shown before request()
     * is called, so the listener already holds the task while it is in flight.
     */
    private void requestWaitDetail()
    {
        QuestionCancelTask questionCancelTask = new QuestionCancelTask();
        questionCancelTask.setQuestionId(Long.parseLong(questionDetail.q_id));
        questionCancelTask.setOnResponseListener(new QuestionDeleteCallback(this));
        
        // 显示加载对话框
        DialogManager.getInstance().showWithCancelListener(this.getActivity(), new CancelDialogListener(this, questionCancelTask));
        
        questionCancelTask.request();
    }

    /**
     * 等待明细
     */
    public void showQuestionDetail(final QuestionDetailModel detail)
    {
        // A null detail is ignored and the current screen state stays as it is; onCreateView
        // relies on this when the arguments carried no detail.
        if (detail != null)
        {
            questionDetail = detail;
            // A non-zero timeout selects the timeout layout and hides the cancel button; an
            // already running timer is not cancelled on this path.
            if (detail.timeout != 0)
            {
                headView.setQuestionDetailModel(detail);
                // 没人抢单
                waitLayout.setVisibility(View.GONE);
                timeoutLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                // 等待倒计时
                cancelButton.setVisibility(View.VISIBLE);
                // 剩余等待时间
                remainingSeconds = detail.wait_time;
                // 如果没有倒计时
                if (countdownTimer == null)
                {
                    headView.setQuestionDetailModel(detail);
                    // The task runs at once (delay 0) and then every 1000 ms on the Timer's own
                    // thread.
                    countdownTimer = new Timer();
                    countdownTimer.schedule(new CountdownTask(this), 0, 1000);
                }
                else
                {
                    headView.setQuestionDetailModel(detail);
                }
                waitLayout.setVisibility(View.VISIBLE);
                timeoutLayout.setVisibility(View.GONE);
                // 展示老师人数
                teacherCountText.setText(detail.cnt + "");

                // The add-credit row appears only when cardid is null or empty.
                if (TextUtils.isEmpty(detail.cardid))
                {
	                addCreditLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                	addCreditLayout.setVisibility(View.GONE);
                }
                
                // 学豆选项
                if (detail.creditlist != null && detail.creditlist.size() > 0)
                {
                    // The loop stops at the smaller of the list size and the three slots: with
                    // five options only the first three show, and with two the third slot keeps
                    // whatever it showed before.
                    for (int i = 0; i < detail.creditlist.size() && i < beanTexts.length; i++)
                    {
                        if (i < beanTexts.length)
                        {
                            beanTexts[i].setText(detail.creditlist.get(i) + "学豆");
                        }

                        // Each shown option is reset to unselected, then the one equal to
                        // detail.credit is highlighted. The comparison is numeric, so "5" matches
                        // "5.0". A null or non-numeric value leaves the option unhighlighted.
                        beanTexts[i].setTextColor(getResources().getColor(R.color.tv_color9));
                        beanImages[i].setImageResource(R.drawable.xuedou_nor);
                        try
                        {
                            if (Float.compare(Float.parseFloat(detail.creditlist.get(i)), Float.parseFloat(detail.credit)) == 0)
                            {
                            	beanTexts[i].setTextColor(getResources().getColor(R.color.question_bottom_tv_nor));
                            	beanImages[i].setImageResource(R.drawable.xuedou_pre);
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }

                // 老师头像
                avatarLayout.removeAllViews();
                // Avatars are rebuilt from scratch on every render because the layout was just
                // cleared; teachers whose p is null are skipped.
                if (detail.teacherList != null && detail.teacherList.size() > 0)
                {
                    for (int i = 0; i < detail.teacherList.size(); i++)
                    {
                        QuestionDetailModel.Teacher teacher = detail.teacherList.get(i);

                        if (teacher.p == null)
                        {
                            continue;
                        }

                        // Inflated with a null parent; the layout params come from the addView
                        // call below.
                        View gridView = LayoutInflater.from(getActivity()).inflate(R.layout.gv_item_waitseized, null);
                        ImageView avtarImageView = (ImageView) gridView.findViewById(R.id.iv_avtar);
                        // teacherImageOptions shows the default head image while loading, on
                        // failure and for an empty URI.
                        ImageLoader.getInstance().displayImage(teacher.p.header, avtarImageView, teacherImageOptions);

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The margin depends on the views already added, so the first visible
                        // avatar gets none even when earlier teachers were skipped.
                        if (avatarLayout.getChildCount() != 0)
                        {
                            lp.leftMargin = DensityUtils.dpToPx(6);
                        }
                        avatarLayout.addView(gridView, lp);
                    }
                }
            }
        }
    }

    /**
     * 取消问题确认对话框
     */
    public void showPostQuestionDialog()
    {
        // The content view is set after show(), and both buttons are then looked up in that
        // layout. tv_think gets DismissDialogClickListener and tv_confirm gets
        // DeleteConfirmClickListener, each given this fragment and the dialog.
        final AlertDialog postDialog = new AlertDialog.Builder(getActivity()).create();
        postDialog.show();
        postDialog.setCanceledOnTouchOutside(true);
        postDialog.setContentView(R.layout.dialog_postquestion);
        // 点击关闭时候的对话框
        View cancel = postDialog.findViewById(R.id.tv_think);
        cancel.setOnClickListener(new DismissDialogClickListener(this, postDialog));
        View confirm = postDialog.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new DeleteConfirmClickListener(this, postDialog));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Every view must be bound before showQuestionDetail runs below, because it writes to them
        // directly; questionDetail was already read from the arguments in onCreate.
        View rootView = inflater.inflate(R.layout.fm_question_wait, null);
        // 问题详情
        TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
        titleText.setText(R.string.quest_detail_title);
        
        // 右侧按钮
        cancelButton = (TextView) rootView.findViewById(R.id.bt_right);
        
        headView = (QuestionDetailHeadView) rootView.findViewById(R.id.headView);
        
        waitLayout = rootView.findViewById(R.id.rl_wait);
        
        teacherCountText = (TextView) rootView.findViewById(R.id.tv_teacher_count);
        waitTimeText = (TextView) rootView.findViewById(R.id.tv_waittime);
        avatarLayout = (LinearLayout) rootView.findViewById(R.id.ll_avatar);

        beanTexts = new TextView[3];
        beanTexts[0] = (TextView) rootView.findViewById(R.id.tv_bean0);
        beanTexts[1] = (TextView) rootView.findViewById(R.id.tv_bean1);
        beanTexts[2] = (TextView) rootView.findViewById(R.id.tv_bean2);

        beanImages = new ImageView[3];
        beanImages[0] = (ImageView) rootView.findViewById(R.id.img_bean0);
        beanImages[1] = (ImageView) rootView.findViewById(R.id.img_bean1);
        beanImages[2] = (ImageView) rootView.findViewById(R.id.img_bean2);

        timeoutLayout = rootView.findViewById(R.id.ll_timeout);
        
        addCreditLayout = rootView.findViewById(R.id.ll_add_credit);
        
        // Renders the argument detail; if it is null nothing is filled until a later call from
        // outside.
        showQuestionDetail(questionDetail);

        // Only the text is set here; the button's visibility was already chosen inside
        // showQuestionDetail.
        cancelButton.setText(R.string.cancel);

        rootView.findViewById(R.id.bt_left).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rootView.findViewById(R.id.tv_again_send).setOnClickListener(this);
        
        // Each listener gets the slot index, which matches beanTexts and the credit list order.
        for (int i = 0; i < beanImages.length; i++)
        {
        	beanImages[i].setOnClickListener(new CreditOptionClickListener(this, i));
        }

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // 取消倒计时
        if (countdownTimer != null)
        {
            // Nulling the field lets the next showQuestionDetail, after the view is recreated,
            // schedule a new timer instead of only refreshing the header.
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, questionDetail stays null and fromPush false, so the screen stays
        // empty and back only finishes.
        if (getArguments() != null)
        {
            questionDetail = (QuestionDetailModel) getArguments().getSerializable("question_detail");
            fromPush = getArguments().getBoolean("from_push");
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.bt_left:
            // When opened from a push, HomeActivity is started first; the current activity is
            // finished in both cases.
            if (fromPush)
            {
                // 从推送进入时返回主界面
                Intent backToHome = new Intent(getActivity(), HomeActivity.class);
                startActivity(backToHome);
            }
            getActivity().finish();
            break;
        case R.id.bt_right:
            // The dialog opens only when a detail is loaded. The analytics event is
            // "checkhomework-cancel" when the content has a non-null photo list, and
            // "question_cancel" otherwise.
            if (questionDetail != null)
            {
                if (questionDetail.questionContent != null && questionDetail.questionContent.photolist != null)
                {
                    // 点击取消
                    MobclickAgent.onEvent(getActivity(), "checkhomework-cancel");
                }
                else
                {
                    // 文字搜题
                    MobclickAgent.onEvent(getActivity(), "question_cancel");
                }
                showPostQuestionDialog();
            }
            break;
        // 重新发送
        case R.id.tv_again_send:
        	if(questionDetail!=null)
        	{
	        	// Resending passes the whole detail plus its text. A non-empty photo list takes
	        	// precedence over the single photo, and the cast needs the list's runtime type to
	        	// be ArrayList.
	        	Intent intent = new Intent(getActivity(),AskTeacherActivity.class);
	        	intent.putExtra("question_detail", questionDetail);
	        	if(questionDetail!=null&&questionDetail.questionContent!=null)
	        	{
	        		if(!TextUtils.isEmpty(questionDetail.questionContent.content))
	        		{
	        			intent.putExtra("question_content", questionDetail.questionContent.content);
	        		}
	        		if (questionDetail.questionContent.photolist != null && questionDetail.questionContent.photolist.size() > 0)
	                {
	                    intent.putExtra("question_photo_list", (ArrayList<String>) questionDetail.questionContent.photolist);
	                }
	        		else if(!TextUtils.isEmpty(questionDetail.questionContent.photo))
	        		{
	        			intent.putExtra("question_photo", questionDetail.questionContent.photo);
	        		}
	        	}
	        	// The old question id is passed only when it is non-null and not "0".
	        	if(questionDetail.q_id!=null && !"0".equals(questionDetail.q_id))
	        	{
	        		intent.putExtra("close_question_id", questionDetail.q_id);
	        	}
	        	startActivity(intent);
        	}
        	break;
        default:
            break;
        }
    }
    
    /**
     * Built once per fragment instance as a field initializer and shared by every avatar rendered
     * in showQuestionDetail.
     */
    DisplayImageOptions teacherImageOptions = new DisplayImageOptions.Builder()
    .showImageForEmptyUri(R.drawable.head_tea_default)
    .showImageOnFail(R.drawable.head_tea_default)
    .showImageOnLoading(R.drawable.head_tea_default)
    .displayer(new RoundAvatarDisplayer(0))
    .build();
}
