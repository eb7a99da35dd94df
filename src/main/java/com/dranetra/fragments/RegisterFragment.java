/*
 * Handles the phone-number step of registration. Confirm validates the number, then sends a
 * CheckRegistTask with action 1, shows a spinning icon, disables the button and starts a
 * background loop. Each second that loop decrements the shared static counter and posts a tick
 * message to the handler. A successful check routes by the result type: to LoginDirectActivity
 * (finishing this activity), or to AuthCodeActivity with a register or forgot-password source.
 * finishCountdown cancels the pending request once the counter reaches zero, and success and error
 * both restore the button and icon.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.activity.AuthCodeActivity;
import com.dranetra.activity.LoginDirectActivity;
import com.dranetra.model.CheckRegisterModel;
import com.dranetra.views.PhoneEditText;

import unnamed.AppLog;
import unnamed.CheckRegistTask;
import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.InputValidator;
import unnamed.RegisterCountdownHandler;
import unnamed.ResultCallback;
import unnamed.SafeUtils;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * 输入手机号
 */
public class RegisterFragment extends BaseFragment implements ResultCallback {
    /**
     * 验证码倒计时
     */
    private Thread countdownThread;

    /**
     * 倒计时是否进行中
     */
    private boolean counting = true;

    /**
     * 验证码倒计时时间
     */
    public static int countdownSeconds = 20;

    private PhoneEditText phoneEdit;
    private View rootView;
    private View lineView;
    private RelativeLayout pwdWarnLayout;
    private ImageView phoneIcon;
    private ImageView rotateIcon;
    private RotateAnimation rotateAnimation;
    private TextView confirmButton;
    /**
     * Held so that finishCountdown can cancel the pending check when the counter runs out.
     */
    private CheckRegistTask smsRequest;
    /**
     * Receives each tick message posted by CountdownThread on the thread that created this
     * fragment.
     */
    private Handler handler = new RegisterCountdownHandler(this);

    /**
     * 启动验证码倒计时线程
     */
    class CountdownThread extends Thread {
        /**
         * Loops until counting is cleared, sleeping one second per tick; the counter is static, so
         * it is shared by all instances of this fragment.
         */
        @Override
        public void run() {
            // counting is checked only between ticks, and the loop does not stop at zero by
            // itself: the counter keeps going down past zero until counting is cleared.
            while (counting) {
                try {
                    Thread.sleep(1000);
                    countdownSeconds--;
                    Message message = Message.obtain();
                    message.what = 4097;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 开启验证码倒计时线程
     */
    private void startCountdown() {
        // The counter is reset to 20 on every send. A new thread starts only when none is alive,
        // so a second send during a running loop just restarts the count on the existing thread.
        // The CountdownThread object is used only as the Runnable of a new Thread.
        try {
            counting = true;
            countdownSeconds = 20;
            if (countdownThread == null || !countdownThread.isAlive()) {
                countdownThread = new Thread(new CountdownThread());
                countdownThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point for the tick handler, which lives in another class.
     */
    public static void finishCountdownFor(RegisterFragment registerActivity) {
        registerActivity.finishCountdown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fm_register, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews (through onFragmentPreload) binds confirmButton before
        // onFragmentReady sets its listener. Any exception is printed and the steps after it are
        // skipped.
        try {
            onFragmentPreload();
            onFragmentReady();
            onFragmentPostLoad();
            initRotateAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void onFragmentPreload() {
        initViews();
    }

    /**
     * Registered numbers go to login and close this screen; unregistered numbers, and registered
     * ones without a password, go to the auth-code screen with a different source tag. Any other
     * type does nothing.
     */
    private void dispatchCheckResult(CheckRegisterModel checkModel, String phoneNumber) {
        String registType = checkModel.type;
        if (CheckRegisterModel.TYPE_REGISTER_IS.equals(registType)) {
            navigateToLogin(phoneNumber);
        } else if (CheckRegisterModel.TYPE_REGISTER_NO.equals(registType)) {
            navigateToAuthCode(phoneNumber, "Intent_Source_Regist");
        } else if (CheckRegisterModel.TYPE_REGISTER_IS_NO_PWD.equals(registType)) {
            navigateToAuthCode(phoneNumber, "Intent_Source_ForgetPwd");
        }
    }

    /**
     * Results other than a CheckRegisterModel are ignored. The phone is read from the field when
     * the response arrives, not when it was sent, and a blank field means no navigation.
     */
    private <T> void handleCheckResponse(T t) {
        if (t != null) {
            if (t instanceof CheckRegisterModel) {
                CheckRegisterModel checkModel = (CheckRegisterModel) t;
                if (checkModel != null) {
                    AppLog.logDebug("RegisterFragment", "checkmodel:" + checkModel.toString());
                    String phoneNumber = phoneEdit.getPhoneNumber();
                    if (StringUtil.isNotBlank(phoneNumber)) {
                        dispatchCheckResult(checkModel, phoneNumber);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Exception error) {
        // Shows a busy message, then restores the button and spinner and dismisses any loading
        // dialog.
        ErrorMessages.showNetworkBusy();
        resetCountdownState();
        DialogManager.getInstance().dismiss();
    }

    @Override
    public <T> void onSuccess(T t, int msgType) {
        // Only msgType 1 is handled; the finally block dismisses the dialog and restores the
        // button even when navigation throws.
        try {
            switch (msgType) {
            case 1:
                handleCheckResponse(t);
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastOnMainThread(getResources().getText(R.string.register_server_busy).toString());
        } finally {
            DialogManager.getInstance().dismiss();
            resetCountdownState();
        }
    }

    private void navigateToLogin(String phoneNumber) {
        Intent intent = new Intent(getActivity(), LoginDirectActivity.class);
        intent.putExtra("Intent_Phone", phoneNumber);
        startActivity(intent);
        getActivity().finish();
    }

    private void navigateToAuthCode(String phoneNumber, String source) {
        Intent intent = new Intent(getActivity(), AuthCodeActivity.class);
        intent.putExtra("Intent_Phone", phoneNumber);
        intent.putExtra("Intent_Source_Authcode", source);
        startActivity(intent);
    }

    /**
     * Binds the views, attaches the watcher, then starts in the normal, non-warning state with the
     * button enabled.
     */
    private void initViews() {
        phoneIcon = (ImageView) rootView.findViewById(R.id.iv_phone);
        rotateIcon = (ImageView) rootView.findViewById(R.id.iv_rotate);
        lineView = rootView.findViewById(R.id.view_line);
        pwdWarnLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pwd_warn);
        confirmButton = (TextView) rootView.findViewById(R.id.tv_confirm);

        phoneEdit = (PhoneEditText) rootView.findViewById(R.id.et_phone);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(phoneEdit));

        resetPhoneHighlight();
        enableConfirm();
    }

    /**
     * Returns true only for a non-blank number of at least 11 characters; for 10 digits it shows
     * the warning, dims the line and swaps the phone icon.
     */
    private boolean validatePhone() {
        boolean mooNetState = false;
        String phoneNumber = phoneEdit.getPhoneNumber();
        if (StringUtil.isBlank(phoneNumber) || phoneNumber.length() < 11) {
            pwdWarnLayout.setVisibility(View.VISIBLE);
            lineView.setBackgroundColor(getResources().getColor(R.color.register_view_line_nor));
            phoneIcon.setBackgroundResource(R.drawable.login_phone_dark);
        } else {
            mooNetState = true;
            resetPhoneHighlight();
        }
        return mooNetState;
    }

    private void resetPhoneHighlight() {
        pwdWarnLayout.setVisibility(View.INVISIBLE);
        lineView.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
        phoneIcon.setBackgroundResource(R.drawable.register_phone_highlight);
    }

    /**
     * Any edit clears the warning state that validatePhone may have set; the constructor argument
     * is not kept.
     */
    class PhoneTextWatcher implements TextWatcher {
        public PhoneTextWatcher(EditText phoneEdit) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            resetPhoneHighlight();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    void onFragmentReady() {
        confirmButton.setOnClickListener(this);
    }

    public void hideKeyboard() {
        SafeUtils.hideKeyboardFromView(phoneEdit);
    }

    /**
     * counting is cleared before the interrupt, so the loop exits once its sleep is broken instead
     * of ticking again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            counting = false;
            if (countdownThread != null) {
                countdownThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tv_confirm:
            onNextClicked();
            break;
        default:
            break;
        }
    }

    /**
     * Two checks must pass: the local length check (which also shows the warning) and
     * InputValidator's check, which shows a toast on failure.
     */
    private void onNextClicked() {
        if (validatePhone()) {
            MobclickAgent.onEvent(getActivity(), "register_next");
            if (InputValidator.isPhoneLengthValid(phoneEdit.getPhoneNumber())) {
                sendCheckRequest();
            } else {
                ToastUtil.showShortToast(getResources().getText(R.string.register_phone_illegal).toString());
            }
        }
    }

    /**
     * 发送注册检查请求
     */
    public void sendCheckRequest() {
        // The spinner and disabled button, and the countdown, are set up before the request is
        // sent, so a fast response cannot be overwritten by them.
        String phoneNumber = phoneEdit.getPhoneNumber();
        smsRequest = new CheckRegistTask();
        smsRequest.setPhone(phoneNumber);
        smsRequest.setAction(1);
        showCountdownState();
        startCountdown();
        smsRequest.setOnResponseListener(this);
        smsRequest.request();
    }

    /**
     * Acts only when the counter is at or below zero; called at 5 it does nothing. Otherwise it
     * stops the loop, cancels the request, dismisses the dialog and restores the button.
     */
    private void finishCountdown() {
        if (countdownSeconds <= 0) {
            counting = false;
            if (smsRequest != null) {
                smsRequest.cancel();
            }
            DialogManager.getInstance().dismiss();
            resetCountdownState();
        }
    }

    private void showCountdownState() {
        rotateIcon.setVisibility(View.VISIBLE);
        startRotate();
        disableConfirm();
    }

    private void resetCountdownState() {
        rotateIcon.setVisibility(View.GONE);
        stopRotate();
        enableConfirm();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("RegisterFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterFragment");
    }

    private void initRotateAnimation() {
        // Spins a full turn around the icon's centre every 500 ms at a constant rate, restarting
        // indefinitely until cleared.
        rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    private void disableConfirm() {
        confirmButton.setClickable(false);
        confirmButton.setBackgroundResource(R.drawable.tv_commit_cannot_click);
    }

    private void enableConfirm() {
        confirmButton.setClickable(true);
        confirmButton.setBackgroundResource(R.drawable.tv_selector_commit_bg);
    }

    private void startRotate() {
        // Created lazily here as well, because onActivityCreated skips initRotateAnimation if an
        // earlier setup step threw.
        if (rotateAnimation == null) {
            initRotateAnimation();
        }
        if (rotateAnimation != null) {
            rotateIcon.startAnimation(rotateAnimation);
        }
    }

    private void stopRotate() {
        rotateIcon.clearAnimation();
    }

    @Override
    void onFragmentPostLoad() {

    }
}
