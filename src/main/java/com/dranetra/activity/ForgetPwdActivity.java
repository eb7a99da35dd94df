/*
 * Lets a user who forgot the password submit a phone number and request an SMS code. Confirm
 * validates the number's length, then sendResetRequest disables the button, starts a spinner and a
 * countdown, and sends an SmsTask built as ForgetPwdResponseListener. A background thread
 * decrements the static seconds counter once a second and posts message 4097. When handleMessage
 * sees seconds at zero or below it stops the thread, cancels the stored task, dismisses any dialog
 * and restores the button. Other classes can end the loading state through finishCountdown or open
 * AuthCodeActivity through navigateToAuthCode. EventBus registration in onCreate, undone in
 * onDestroy, lets a FinishEvent close the screen.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.views.PhoneEditText;

import de.greenrobot.event.EventBus;

import unnamed.AppLog;
import unnamed.DialogManager;
import unnamed.FinishEvent;
import unnamed.ForgetPwdResponseListener;
import unnamed.InputValidator;
import unnamed.SmsTask;
import unnamed.ToastUtil;

public class ForgetPwdActivity extends ActivityFrame {

    /**
     * 验证码倒计时时长(秒)
     */
    public static int COUNTDOWN_TOTAL = 20;
    private RelativeLayout warnLayout;
    private View lineView;
    private TextView confirmView;
    private PhoneEditText phoneEdit;
    private ImageView rotateImage, phoneIcon;

    // 加载圆圈旋转动画
    private RotateAnimation rotateAnim;

    /**
     * 验证码等待时间(秒)
     */
    public static volatile int seconds = COUNTDOWN_TOTAL;
    /**
     * Loop flag of the countdown thread, written on the UI thread, hence volatile. seconds above
     * is static, so it is shared by every instance of this screen.
     */
    private volatile boolean isAlive = true;

    private Thread countdownThread;
    /**
     * Kept so handleMessage can cancel the request once the countdown runs out.
     */
    private SmsTask requestTask;

    public static void navigateToAuthCode(ForgetPwdActivity activity, String phone) {
        activity.startAuthCode(phone);
    }

    private void bindViews(View view) {
        phoneEdit = (PhoneEditText) view.findViewById(R.id.et_phone);
        phoneEdit.requestFocus();

        phoneEdit.addTextChangedListener(new PhoneTextWatcher());

        phoneIcon = (ImageView) view.findViewById(R.id.iv_phone);
        rotateImage = (ImageView) view.findViewById(R.id.iv_rotate);
        lineView = view.findViewById(R.id.view_line);
        warnLayout = (RelativeLayout) view.findViewById(R.id.rl_pwd_warn);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);

    }

    /**
     * The source extra tells AuthCodeActivity that the phone came from the forgot-password flow.
     */
    private void startAuthCode(String phone) {
        Intent intent = new Intent(getApplicationContext(), AuthCodeActivity.class);
        intent.putExtra("Intent_Phone", phone);
        intent.putExtra("Intent_Source_Authcode", "Intent_Source_ForgetPwd");
        startActivity(intent);
    }

    private void bindListeners() {
        leftButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    private void onFinished() {

    }

    // 停止加载并还原确认按钮
    public static void finishCountdown(ForgetPwdActivity activity) {
        activity.stopLoading();
    }

    // 还原 确认按钮
    private void enableConfirm() {
        confirmView.setEnabled(true);
        confirmView.setBackgroundResource(R.drawable.tv_selector_commit_bg);
    }

    // 开始加载, UI处理
    private void startLoading() {
        // Disabling confirm here blocks a second request while one is in flight.
        rotateImage.setVisibility(View.VISIBLE);
        confirmView.setEnabled(false);
        // 开启动画
        startRotateAnimation();
        onFinished();
    }

    // 停止加载，UI处理
    private void stopLoading() {
        rotateImage.setVisibility(View.GONE);
        // 停止动画
        stopRotateAnimation();
        enableConfirm();
    }

    // 旋转动画
    private void createRotateAnimation() {
        // One near-full turn around the image centre every 500 ms at constant speed.
        rotateAnim = new RotateAnimation(0F, 359F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnim.setDuration(500L);
        rotateAnim.setInterpolator(new LinearInterpolator());
        // The spinner turns until clearAnimation is called.
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatMode(Animation.RESTART);
    }

    private void startRotateAnimation() {
        // 动画
        if (rotateAnim == null) {
            createRotateAnimation();
        }

        // Created lazily on first use and then reused for every later spin.
        if (rotateAnim != null) {
            rotateImage.startAnimation(rotateAnim);
        }
    }

    // 停止旋转图片
    private void stopRotateAnimation() {
        // 清除动画
        rotateImage.clearAnimation();
    }

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        try {
            // The counter resets on every call, but a second thread starts only if none is
            // running.
            isAlive = true;
            // With COUNTDOWN_TOTAL 20, a second request made at seconds 5 puts the counter back to
            // 20 and the running thread simply keeps counting from there.
            seconds = COUNTDOWN_TOTAL;
            if (countdownThread == null || !countdownThread.isAlive()) {
                countdownThread = new Thread(new CountdownThread());
                countdownThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证码获取倒计时线程
     */
    class CountdownThread extends Thread {
        @Override
        public void run() {
            // Exits only when isAlive is false; an interrupt from onDestroy is caught below, and
            // the loop then sees the flag already cleared.
            while (isAlive) {
                try {
                    Thread.sleep(1000);
                    seconds--;
                    Message msg = Message.obtain();
                    msg.what = 4097;
                    // Sent through the handler so the UI work in handleMessage runs on the
                    // handler's thread, not on this thread.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = phoneEdit.getText().toString().trim();
            // Any edit clears the error style and re-enables confirm, even when the box is empty;
            // validation only happens on click.
            warnLayout.setVisibility(View.INVISIBLE);
            lineView.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
            phoneIcon.setBackgroundResource(R.drawable.register_phone_highlight);
            enableConfirm();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public void initViews() {
        final View view = getLayoutInflater().inflate(R.layout.activity_forgetpwd, null);
        if (view != null) {
            // Placed in the frame before binding here; onLoadData needs the title views from the
            // base frame.
            setFrameContent(view);
            bindViews(view);
            onLoadData();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            try {
                switch (msg.what) {
                    case 4097: {
                        // Every tick is logged, but work is done only once the counter reaches
                        // zero or below, and clearing isAlive ends the thread after this tick.
                        if (seconds <= 0) {
                            isAlive = false;
                            if (requestTask != null) {
                                requestTask.cancel();
                            }
                            DialogManager.getInstance().dismiss();
                            stopLoading();
                        }
                        AppLog.logDebug("ForgetPwdActivity", "downtime:" + seconds);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    void onInitData() {

    }

    /**
     * 提交找回密码请求
     *
     * @param phone
     *            手机号码
     */
    public void sendResetRequest(String phone) {
        // Spinner and countdown start before the request, so about COUNTDOWN_TOTAL seconds later
        // handleMessage cancels this task and restores the button.
        startLoading();
        startCountdown();
        requestTask = new ForgetPwdResponseListener(this, phone);
        requestTask.setAction("password");
        requestTask.setPhone(phone);
        requestTask.request();
    }

    @Override
    public void onLoadData() {
        titleText.setText(getString(R.string.forgetpwd_title));
        rightText.setVisibility(View.INVISIBLE);
        titleDivider.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_left:
                finish();
                break;
            case R.id.tv_confirm:

                // An invalid length shows a toast, the warning row and a dark icon, and sends
                // nothing.
                String phone = phoneEdit.getPhoneNumber().toString().trim();
                boolean valid = true;

                // 手机验证
                if (!InputValidator.isPhoneLengthValid(phone)) {
                    valid = false;
                    ToastUtil.showShortToast(getResources().getText(R.string.login_phone_error).toString());
                    // 显示phone输入框 warn 样式
                    warnLayout.setVisibility(View.VISIBLE);

                    // 显示为暗色
                    phoneIcon.setBackgroundResource(R.drawable.login_phone_dark);

                    onFinished();
                    break;
                }

                if (valid)
                    sendResetRequest(phone);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listeners need bindViews to have run, and registering with EventBus here pairs with the
        // unregister in onDestroy. The final lines set the default look with confirm enabled.
        super.onCreate(savedInstanceState);
        try {

            initViews();
            bindListeners();
            onInitData();

            EventBus.getDefault().register(this);

            warnLayout.setVisibility(View.INVISIBLE);

            lineView.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
            phoneIcon.setBackgroundResource(R.drawable.register_phone_highlight);
            enableConfirm(); // 默认有输入

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The flag is cleared before the interrupt so the countdown loop ends instead of
            // sleeping again.
            isAlive = false;
            if (countdownThread != null) {
                countdownThread.interrupt();
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus接受到事件时调用的方法
     *
     * @param event
     *            在这里是接受到了FinishEvent的对象
     */
    public void onEventMainThread(FinishEvent event) {
        // EventBus delivers events to methods named onEventMainThread on the main thread, so
        // finish() runs there.
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面结束
        MobclickAgent.onPageEnd("ForgetPwdActivity");
        MobclickAgent.onPause(this);// 统计时长
    }

    @Override
    protected void onResume() {
        // 打开页面调用, 页面名称作为参数, 用来统计用户的页面浏览次数和时间
        MobclickAgent.onPageStart("ForgetPwdActivity");
        MobclickAgent.onResume(this);
        super.onResume();

    }
}
