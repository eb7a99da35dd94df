/*
 * Lets a user replace the bound phone number. The old number must match the one passed in the
 * intent, a new number and a 4-character SMS code are entered, and the change is sent as a bind
 * request. onCreate reads the bound number first and finishes when it is blank, then inflates the
 * layout, wires the inputs and buttons, and shows the masked current number. Requesting a code
 * validates both numbers and sends an SMS request. A countdown started through triggerCountDown
 * updates the button label via the ProgressCallback methods, and while counting it blocks repeat
 * requests. finish always returns bind_state to the caller, which is true once the confirm dialog
 * has been shown.
 */
package com.dranetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;

import unnamed.BindPhoneListener;
import unnamed.SmsCodeCountdown;
import unnamed.DeviceUtils2;
import unnamed.ModifyPhoneDialogClickListener;
import unnamed.SafeUtils;
import unnamed.InputValidator;
import unnamed.AppLog;
import unnamed.ModifyBindPhoneTask;
import unnamed.ModifyPhoneResponseListener;
import unnamed.ProgressCallback;
import unnamed.SmsTask;
import unnamed.StringUtil;

/**
 * 修改绑定手机界面
 */
public class ModifyPhoneActivity extends ActivityFrame implements ProgressCallback,View.OnClickListener{

    /**
     * Log tag for the AppLog warnings, also exposed by getTag.
     */
    private static final String TAG = BindPhoneActivity.class.getSimpleName();

    /**
     *绑定手机输入框
     */
    private EditText oldPhoneInput;   //旧手机号
    private EditText phoneInput;        //手机号
    private EditText authCodeInput;     //验证码

    /**
     * 绑定手机、获取验证码
     */
    private TextView confirmButton;
    private TextView getAuthCodeButton;

    private RelativeLayout oldPhoneWarnLayout;
    private RelativeLayout phoneWarnLayout;
    private RelativeLayout authCodeWarnLayout;

    private TextView oldPhoneWarnText;  //旧手机号 提示
    private TextView phoneWarnText;     //手机号提示
    private TextView authCodeWarnText;  //验证码提示

    /**
     * 倒计时计数类
     */
    private SmsCodeCountdown countDownTimer;

    /**
     * 文本输入监听类
     */
    private PhoneTextWatcher phoneTextWatcher;

    /**
     * Set to true when showBindDialog runs, and returned as bind_state by finish.
     */
    private boolean bindStateChanged = false;

    private TextView boundPhoneText;

    /**
     * Number from the intent extra bind_phone_number; when blank, onInitData finishes the screen
     * and validatePhoneInputs skips the old-number check.
     */
    private String boundPhone = "";
    /**
     * True from startCountDown until onFinished; while true, requestAuthCode sends nothing.
     */
    private Boolean counting = false;

    public static String getTag() {
        return TAG;
    }

    /**
     * These static wrappers let code holding the activity call its private display, dialog and
     * countdown methods.
     */
    public static void displayBoundPhone(ModifyPhoneActivity activity, String phone) {
        activity.setBoundPhoneText(phone);
    }

    public static void triggerBindDialog(ModifyPhoneActivity activity) {
        activity.showBindDialog();
    }

    public static void displayOldPhoneWarning(ModifyPhoneActivity activity, String message) {
        activity.showOldPhoneWarning(message);
    }

    public static void triggerCountDown(ModifyPhoneActivity activity) {
        activity.startCountDown();
    }


    /*** 绑定输入有效性判断*/
    private Boolean validatePhoneInputs(String oldPhone,String phone) {
        // The old number is checked only when a bound number is known. It must pass the length
        // check and equal boundPhone exactly, so typing a different valid number shows the
        // old-phone warning and stops.
        if (StringUtil.isNotBlank(boundPhone)) {
            if (!InputValidator.isPhoneLengthValid(oldPhone) || !oldPhone.equals(boundPhone)) {
                showOldPhoneWarning(getResources().getString(R.string.phone_number_error_warn));
                return false;
            }
        }
        // The new number only needs to pass the length check; it may equal the old one.
        if (!InputValidator.isPhoneLengthValid(phone)) {
            showPhoneWarning(getString(R.string.phone_number_error_warn));
            return false;
        }
        return true;
    }

    /*** 输入框文字改变监听类*/
    class PhoneTextWatcher implements TextWatcher {


        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            /*隐藏所有提示*/
            hideAuthCodeWarning();
            // One watcher is shared by all three inputs, so editing any of them hides every
            // warning.
            hidePhoneWarning();
            hideOldPhoneWarning();
        }
    }

    /*** 显示当前绑定的手机号*/
    private void setBoundPhoneText(String phone){
        // The tip text is followed by the masked number on a second line.
        boundPhoneText.setText(getResources().getString(R.string.current_bind_phone_tip) + "\n"
                + StringUtil.maskPhone(phone));
    }

    /*** 判断验证码是否有效*/
    private boolean isValidAuthCode(String code) {
        // Only the length is checked: "1234" passes, while "123" and "12345" fail.
        return code.length() == 4;
    }

    /**
     * 显示旧手机号提示信息
     */
    private void showOldPhoneWarning(String message) {
        oldPhoneWarnLayout.setVisibility(View.VISIBLE);
        // A blank message keeps the previous warning text but still shows the layout.
        if (StringUtil.isNotBlank(message)){
            oldPhoneWarnText.setText(message);
        }
    }

    /**
     * 隐藏旧手机号提示信息
     */
    private void hideOldPhoneWarning(){
        oldPhoneWarnLayout.setVisibility(View.INVISIBLE);
    }


    /**<确认绑定手机--重新绑定>*/
    private void showBindDialog() {
        // The flag is set before the dialog is built, so bind_state becomes true even if the user
        // leaves without pressing confirm.
        bindStateChanged = true;
        View view =getLayoutInflater().inflate(R.layout.dialog_bind_phone, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_bind_dialog_content);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_set_password);
        Dialog dialog = DeviceUtils2.showViewDialog(this, view);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);

        TextView confirmBtn = (TextView) view.findViewById(R.id.tv_set_password);
        // The confirm view is the same id as tvConfirm; its click is handled by
        // ModifyPhoneDialogClickListener, which also gets the dialog.
        confirmBtn.setOnClickListener(new ModifyPhoneDialogClickListener(this,dialog));
        tvContent.setText(getResources().getString(R.string.dialog_modify_phone));
        tvConfirm.setText("确认");

    }


    /**
     * 显示修改手机号提示信息
     */
    public void showPhoneWarning(String message) {
        phoneWarnLayout.setVisibility(View.VISIBLE);
        if (StringUtil.isNotBlank(message)){
            phoneWarnText.setText(message);
        }
    }

    /**
     * 隐藏修改手机号提示信息
     */
    public void hidePhoneWarning() {
        phoneWarnLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示验证码提示信息
     */
    public void showAuthCodeWarning(String message) {
        authCodeWarnLayout.setVisibility(View.VISIBLE);
        if (StringUtil.isNotBlank(message)){
            authCodeWarnText.setText(message);
        }
    }

    /**
     * 隐藏验证码提示信息
     */
    public void hideAuthCodeWarning(){
        authCodeWarnLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 启动倒计时
     */
    private void startCountDown() {
        // Any earlier countdown is stopped before it is replaced with a new 59-second one.
        if(countDownTimer != null){
            countDownTimer.stop();
        }
        countDownTimer = new SmsCodeCountdown();
        countDownTimer.setCallback(this);
        countDownTimer.setActive(true);
        countDownTimer.setSeconds(59);
        counting = true;
        countDownTimer.execute();
    }

    /**
     * 获取验证码
     */
    public void requestAuthCode() {
        String oldPhone = oldPhoneInput.getText().toString();
        String phone = phoneInput.getText().toString();
        // Validation runs first, so warnings still appear during a countdown; counting then
        // suppresses a second SMS request. The countdown itself is not started here.
        if (!validatePhoneInputs(oldPhone,phone) || counting) {
            return;
        }
        SmsTask smsTask = new ModifyPhoneResponseListener(this);
        smsTask.setPhone(phone);
        smsTask.request();
    }

    /**
     * 返回绑定状态并关闭界面
     */
    @Override
    public void finish() {
        // The result always carries bind_state, whatever path closes the screen.
        Intent data = new Intent();
        data.putExtra("bind_state",bindStateChanged);
        setResult(RESULT_OK,data);
        super.finish();
    }

    /**
     * 绑定手机
     */
    private void submitBind() {
        String oldPhone = oldPhoneInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String authCode = authCodeInput.getText().toString();
        // Checks run in order, numbers first and then the code; the first failure shows its
        // warning and stops.
        if (!validatePhoneInputs(oldPhone,phone)) {
            return;
        }

        if (!isValidAuthCode(authCode)) {
            showAuthCodeWarning(getString(R.string.bind_phone_authCode_error));
            return;
        }
        bindPhone(oldPhone, phone, authCode);

    }

    /**
     *绑定手机操作
     */
    private void bindPhone(String oldTel, String phone, String authCode) {
        // The listener also receives the new number, separately from the task's new-tel field.
        ModifyBindPhoneTask bindPhoneTask = new BindPhoneListener(this, phone);
        bindPhoneTask.setOldTel(oldTel);
        bindPhoneTask.setNewTel(phone);
        bindPhoneTask.setSmsCode(authCode);
        bindPhoneTask.request();
    }

    private void bindViews(View view) {
        // The old-phone views are looked up through the activity, and the others through the
        // inflated view.
        oldPhoneWarnText = (TextView) findViewById(R.id.tv_old_phone_warn);
        oldPhoneWarnLayout = (RelativeLayout) findViewById(R.id.rl_old_phone_warn);
        boundPhoneText = (TextView) view.findViewById(R.id.tv_phone_has_bind);
        phoneTextWatcher = new PhoneTextWatcher();
        phoneInput = (EditText) view.findViewById(R.id.et_phone);
        phoneInput.addTextChangedListener(phoneTextWatcher);
        authCodeInput = (EditText) view.findViewById(R.id.et_auth_code);
        authCodeInput.addTextChangedListener(phoneTextWatcher);
        oldPhoneInput = (EditText) findViewById(R.id.et_old_phone);
        oldPhoneInput.addTextChangedListener(phoneTextWatcher);

        confirmButton = (TextView) view.findViewById(R.id.tv_confirm_bind_phone);
        getAuthCodeButton = (TextView) view.findViewById(R.id.tv_get_authCode);

        phoneWarnLayout = (RelativeLayout) view.findViewById(R.id.rl_phone_warn);
        authCodeWarnLayout = (RelativeLayout) view.findViewById(R.id.rl_authCode_warn);

        phoneWarnText = (TextView) view.findViewById(R.id.tv_phone_warn);
        authCodeWarnText = (TextView) view.findViewById(R.id.tv_authCode_warn);

        confirmButton.setOnClickListener(this);
        getAuthCodeButton.setOnClickListener(this);
    }

        @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm_bind_phone:
                submitBind();
                break;
            case R.id.tv_get_authCode:
                requestAuthCode();
                break;
            // The back button goes through the overridden finish, so bind_state is reported.
            case R.id.bt_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onInitData runs before initViews because onLoadData, called from initViews, reads
        // boundPhone. Calling finish there does not stop this method, so the views are still
        // built.
        onInitData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown when the activity is destroyed.
        if(countDownTimer != null){
            countDownTimer.stop();
        }
    }

    @Override
    public void onFinished() {
        AppLog.logWarning(TAG, "onDownTimeFinish ");
        // Clears counting so requestAuthCode works again, and switches the label to the retry
        // text.
        counting = false;
        getAuthCodeButton.setText("重新获取");
    }

    @Override
    public void onProgress(int progress) {
        AppLog.logWarning(TAG, "Start :" + progress);
        // The label shows the remaining seconds, e.g. progress 42 gives "获取验证码(42)".
        getAuthCodeButton.setText("获取验证码(" + progress +")");
    }

    @Override
    public void onPageChanged(int progress) {
        // Shows the same countdown label as onProgress.
        getAuthCodeButton.setText("获取验证码(" + progress +")");
    }

    @Override
    void onInitData() {
        super.onInitData();
        if(getIntent() != null){
            // Reads the extra through SafeUtils; without an intent, boundPhone keeps its ""
            // default.
            boundPhone = SafeUtils.getStringExtraSafe(getIntent(),"bind_phone_number");
        }
        if(StringUtil.isBlank(boundPhone)){
            finish();
        }
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        rightText.setVisibility(View.INVISIBLE);
        // The title and masked number are set only when a bound number exists.
        if(StringUtil.isNotBlank(boundPhone)){
            setTitle("修改绑定手机号");
            setBoundPhoneText(boundPhone);
        }
    }

    public void initViews() {
        View view =getLayoutInflater().inflate(R.layout.activity_modify_phone, null);
        // The content is set and views are bound only when inflation returns a view; onLoadData
        // runs either way.
        if(view != null){
            setFrameContent(view);
            bindViews(view);
        }
        onLoadData();
    }
}
