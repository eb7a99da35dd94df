/*
 * Lets the user pick one of three preset refund reasons or type their own, then sends that reason
 * with the question id to the refund endpoint. onCreate first builds the screen through initViews,
 * which inflates the layout, binds the widgets, sets the title bar and registers click listeners.
 * It then reads the question id from the launching intent. The visibility of the three tick images
 * is the only record of which preset is chosen, and the submit branch of onClick reads it back.
 * The no-argument bindViews sends the request.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

import unnamed.ApiConstants;
import unnamed.RefundDismissClickListener;
import unnamed.RefundSubmitCallback;
import unnamed.TopicReplyTask;

/**
 * 申请退款
 */
public class RefundActivity extends ActivityFrame {
    private RelativeLayout delayReasonLayout;  //问题解决时间慢
    private RelativeLayout rudenessReasonLayout;  //xx态度差
    private RelativeLayout lowLevelReasonLayout;  //回答质量非常低
    private RelativeLayout otherReasonLayout;  //其它原因
    private ImageView delayCheck;  //问题解决时间慢 是否被选中
    private ImageView rudenessCheck;  //xx态度差 是否被选中
    private ImageView lowLevelCheck;  // 回答质量非常低 是否被选中
    private EditText otherReasonEdit;  //其它原因输入
    private TextView refundNowText;  //立即退款

    private String topId;   //问题ID
    private String reason;   //退款原因
    private TopicReplyTask refundRequest; // 退款申请接口

    /**
     * Shows only the tick that equals the argument and hides the other two, so at most one preset
     * is ever marked. Passing null hides all three, which is how the free-text choice is recorded.
     */
    private void selectCheck(ImageView selectImageView) {
        delayCheck.setVisibility(delayCheck.equals(selectImageView)?View.VISIBLE:View.INVISIBLE);
        rudenessCheck.setVisibility(rudenessCheck.equals(selectImageView)?View.VISIBLE:View.INVISIBLE);
        lowLevelCheck.setVisibility(lowLevelCheck.equals(selectImageView)?View.VISIBLE:View.INVISIBLE);
    }

    //获取控件
    private void bindViews(View mainView) {
        delayReasonLayout = (RelativeLayout) mainView.findViewById(R.id.rl_reason_delay);
        rudenessReasonLayout = (RelativeLayout) mainView.findViewById(R.id.rl_reason_rudeness);
        lowLevelReasonLayout = (RelativeLayout) mainView.findViewById(R.id.rl_reason_low_level);
        otherReasonLayout = (RelativeLayout) mainView.findViewById(R.id.rl_reason_other);
        delayCheck = (ImageView) mainView.findViewById(R.id.iv_check_delay);
        rudenessCheck = (ImageView) mainView.findViewById(R.id.iv_check_rudeness);
        lowLevelCheck = (ImageView) mainView.findViewById(R.id.iv_check_low_level);
        otherReasonEdit = (EditText) mainView.findViewById(R.id.et_reason_other);
        refundNowText = (TextView) mainView.findViewById(R.id.tv_refund_now);
        // The cursor stays hidden until the other-reason row or field is tapped. onClick hides it
        // again on every other click.
        otherReasonEdit.setCursorVisible(false);
    }

    //设置监听
    private void onFinished() {
        // This must run after bindViews(View), because every field used here is assigned there.
        delayReasonLayout.setOnClickListener(this);
        rudenessReasonLayout.setOnClickListener(this);
        lowLevelReasonLayout.setOnClickListener(this);
        otherReasonLayout.setOnClickListener(this);
        delayCheck.setOnClickListener(this);
        rudenessCheck.setOnClickListener(this);
        lowLevelCheck.setOnClickListener(this);
        otherReasonEdit.setOnClickListener(this);
        refundNowText.setOnClickListener(this);
    }

    /**
     * The custom layout is set only after show(), and the confirm button is then looked up inside
     * it. The button's listener is given both this activity and the dialog.
     */
    private void showReasonDialog() {
        final AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.show();
        ad.setCanceledOnTouchOutside(true);
        ad.setContentView(R.layout.dialog_refund_reason);
        TextView confirm = (TextView) ad.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new RefundDismissClickListener(this, ad));
    }

    /**
     * The steps are ordered: widgets must be bound before onFinished dereferences them. If
     * inflation returns null, nothing is bound or registered.
     */
    public void initViews() {
        View mainView = getLayoutInflater().inflate(R.layout.activity_refund, null);
        if (mainView != null) {
            setFrameContent(mainView);
            bindViews(mainView);
            onLoadData();
            onFinished();
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Runs after initViews in onCreate. topId stays null when the intent has no "topid" extra, and
     * it is read only when a refund is submitted.
     */
    @Override
    void onInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            topId = intent.getStringExtra("topid");// 问题id
        }
    }

    @Override
    public void onLoadData() {
        titleText.setText(getString(R.string.refund));
        rightText.setVisibility(View.INVISIBLE);
        titleDivider.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call builds and fires a new task with the current topId and reason. The callback
     * receives this activity.
     */
    public void bindViews() {
        refundRequest = new TopicReplyTask(ApiConstants.refundUrl);
        refundRequest.setTopicId(topId);
        refundRequest.setContent(reason);
        refundRequest.setCallback(new RefundSubmitCallback(this));
        refundRequest.request();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Hidden on every click. Only the other-reason case below turns the cursor back on.
        otherReasonEdit.setCursorVisible(false);
        switch (view.getId()) {
            case R.id.rl_reason_delay:  //问题解决时间慢
                // Clearing focus leaves any typed text in place, but that text is ignored at
                // submit because a tick is now visible.
                otherReasonEdit.clearFocus();
                selectCheck(delayCheck);
                reason = getResources().getString(R.string.refund_reason_delay);
                break;
            case R.id.rl_reason_rudeness:  //xx态度差
                otherReasonEdit.clearFocus();
                selectCheck(rudenessCheck);
                reason = getResources().getString(R.string.refund_reason_rudeness);
                break;
            case R.id.rl_reason_low_level:  // 回答质量非常低
                otherReasonEdit.clearFocus();
                selectCheck(lowLevelCheck);
                reason = getResources().getString(R.string.refund_reason_low_level);
                break;
            // Both the row and the input land here. With no tick shown, the typed text is sent at
            // submit.
            case R.id.rl_reason_other:  //其它原因
            case R.id.et_reason_other:
                otherReasonEdit.setCursorVisible(true);
                selectCheck(null);
                // Emptying reason discards a preset string picked earlier, so it cannot leak into
                // a free-text submission.
                reason = "";
                break;
            // Example: with no tick and an empty field, the dialog appears and nothing is sent.
            // With no tick and "late" typed, "late" is sent. With the delay tick shown, the delay
            // string is sent even if text was typed.
            case R.id.tv_refund_now: // 立即退款
                // 没有选中任何原因且其它原因为空时,提示选择退款原因
                if (delayCheck.getVisibility() == View.INVISIBLE && rudenessCheck.getVisibility() == View.INVISIBLE
                        && lowLevelCheck.getVisibility() == View.INVISIBLE && TextUtils.isEmpty(otherReasonEdit.getText())) {
                    showReasonDialog();
                } else {
                    // 如果是其它原因输入进来的,退款原因就直接是输入的文字
                    if (delayCheck.getVisibility() == View.INVISIBLE && rudenessCheck.getVisibility() == View.INVISIBLE
                            && lowLevelCheck.getVisibility() == View.INVISIBLE) {
                        // The text is sent as typed, without trimming. A field holding only spaces
                        // passes the empty check above.
                        reason = otherReasonEdit.getText().toString();
                    }
                    bindViews();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        onInitData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page label passed to onPageEnd must match the one passed to onPageStart in onResume
        // for the page to be timed as one visit.
        MobclickAgent.onPageEnd("RefundActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("RefundActivity");
        super.onResume();
    }
}
