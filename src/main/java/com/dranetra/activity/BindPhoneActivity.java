/*
 * Shows a phone-binding screen in one of two states. When the intent carries an already bound
 * number, it shows a masked copy with a link to change it; otherwise it shows inputs for a phone
 * number and an SMS code. Requesting a code checks the number's length and is blocked while the
 * countdown runs. Confirming checks that the code has four characters and submits both to a bind
 * task. Whether a bind happened, here or in ModifyPhoneActivity, is kept in bindState and returned
 * to the caller on every finish.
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

import unnamed.AppLog;
import unnamed.BindPhoneDialogClickListener;
import unnamed.BindPhoneResponseCallback;
import unnamed.BindPhoneResponseListener;
import unnamed.SmsCodeCountdown;
import unnamed.DeviceUtils2;
import unnamed.InputValidator;
import unnamed.BindPhoneTask;
import unnamed.ProgressCallback;
import unnamed.SafeUtils;
import unnamed.SmsTask;
import unnamed.StringUtil;

public class BindPhoneActivity extends ActivityFrame implements
		ProgressCallback, View.OnClickListener {
	private static final String simpleClassName = BindPhoneActivity.class.getSimpleName();
	private RelativeLayout unboundLayout;
	private RelativeLayout boundLayout;
	private TextView changeBindText;
	private TextView boundPhoneText;
	private EditText phoneInput;
	private EditText authCodeInput;
	private TextView confirmText;
	private TextView getAuthCodeText;
	private RelativeLayout phoneWarnLayout;
	private RelativeLayout authCodeWarnLayout;
	private TextView phoneWarnText;
	private TextView authCodeWarnText;
	private PhoneWatcher textWatcher;
	/**
	 * Set true by the set-password dialog or by a successful result from ModifyPhoneActivity;
	 * nothing here sets it back to false.
	 */
	private Boolean bindState = false;
	/**
	 * Empty means no number is bound, which makes onLoadData show the input layout.
	 */
	private String boundPhone = "";
	private SmsCodeCountdown countdownTask;
	/**
	 * True from runCountdown until onFinished; requestAuthCode sends nothing while it is set.
	 */
	private Boolean countingDown = false;

	/**
	 * Attached to both inputs, so typing in either hides the code warning, and bindViews() hides
	 * the phone warning.
	 */
	class PhoneWatcher implements TextWatcher {

		private PhoneWatcher() {
		}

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
			hideAuthCodeWarn();
			bindViews();
		}

	}

	
	private void submitBind(String phone, String authCode){
		BindPhoneTask task = new BindPhoneResponseListener(this, phone);
		task.setPhone(phone);
		task.setSmsCode(authCode);
		task.request();
	}

	private void bindViews(View view) {
		unboundLayout = (RelativeLayout) view.findViewById(R.id.rl_not_bind_phone);
		boundLayout = (RelativeLayout) view.findViewById(R.id.modify_bind_layout);
		changeBindText = (TextView) view.findViewById(R.id.tv_change_bind_phone);
		boundPhoneText = (TextView) view.findViewById(R.id.tv_phone_has_bind);
		textWatcher = new PhoneWatcher();
		phoneInput = (EditText) view.findViewById(R.id.et_phone);
		phoneInput.addTextChangedListener(textWatcher);
		authCodeInput = (EditText) view.findViewById(R.id.et_auth_code);
		authCodeInput.addTextChangedListener(textWatcher);
		confirmText = (TextView) view.findViewById(R.id.tv_confirm_bind_phone);
		getAuthCodeText = (TextView) view.findViewById(R.id.tv_get_authCode);
		phoneWarnLayout = (RelativeLayout) view
				.findViewById(R.id.rl_phone_warn);
		authCodeWarnLayout = (RelativeLayout) view
				.findViewById(R.id.rl_authCode_warn);
		phoneWarnText = (TextView) view.findViewById(R.id.tv_phone_warn);
		authCodeWarnText = (TextView) view.findViewById(R.id.tv_authCode_warn);
		confirmText.setOnClickListener(this);
		getAuthCodeText.setOnClickListener(this);
		changeBindText.setOnClickListener(this);
	}

	private boolean isAuthCodeValid(String authCode) {
		// Counts raw, untrimmed characters: "1234" passes, while "123" and "12345" fail.
		return authCode.length() == 4;
	}
	
	/**
	 * bindState is set before the dialog shows. Back and outside touches cannot dismiss the
	 * dialog, so leaving it depends on the set-password click listener, which receives the dialog
	 * and bizCode.
	 */
	private void showSetPwdDialog(String bizCode){
		bindState = true;
		View view = getLayoutInflater().inflate(R.layout.dialog_bind_phone, null);
		TextView contentText = (TextView) view
				.findViewById(R.id.tv_bind_dialog_content);
		TextView setPwdText = (TextView) view.findViewById(R.id.tv_set_password);
		Dialog dialog = DeviceUtils2.showViewDialog(this, view);
		dialog.setCanceledOnTouchOutside(false);
		TextView setPwdView = (TextView)view.findViewById(R.id.tv_set_password);
		BindPhoneDialogClickListener listener = new BindPhoneDialogClickListener(this, dialog, bizCode);
		dialog.setCancelable(false);
		contentText.setText(getResources().getString(R.string.dialog_bind_phone_tips));
		setPwdText.setText("设置密码");
		setPwdView.setOnClickListener(listener);
	}
	
	private void showBoundPhone(String phone){
		unboundLayout.setVisibility(View.GONE);
		boundLayout.setVisibility(View.VISIBLE);
		boundPhoneText.setText(getResources().getString(R.string.current_bind_phone_tip)
				 + "\n" + StringUtil.maskPhone(phone));
	}
	
	public static String getSimpleClassName(){
		return simpleClassName;
	}
	
	private void openModifyPhone(){
		Intent intent = new Intent(BindPhoneActivity.this, ModifyPhoneActivity.class);
		intent.putExtra("bind_phone_number",boundPhone);
		// 8989 is the request code that onActivityResult matches.
		startActivityForResult(intent, 8989);
	}
	
	private void confirmBind(){
		String phone = phoneInput.getText().toString();
		String authcode = authCodeInput.getText().toString();
		
		// Only the code length is checked here; the phone text goes to the task as typed.
		if(!isAuthCodeValid(authcode)){
			showAuthCodeWarn(getString(R.string.bind_phone_authCode_error));
		} else {
			submitBind(phone, authcode);
		}
	}
	
	/**
	 * The unbound layout ends up visible, with the phone hint reset.
	 */
	private void resetPhoneInput(){
		unboundLayout.setVisibility(View.GONE);
		unboundLayout.setVisibility(View.VISIBLE);
		phoneInput.setHint(getResources().getString(R.string.input_phone_hint));
	}

	private void runCountdown() {
		if (countdownTask != null) {
			countdownTask.stop();
		}
		countdownTask = new SmsCodeCountdown();
		countdownTask.setCallback(this);
		countdownTask.setActive(true);
		// 59 seconds; onProgress and onPageChanged show the count in parentheses on the get-code
		// label.
		countdownTask.setSeconds(59);
		countingDown = true;
		countdownTask.execute();
	}

	public void initViews() {
		View view = getLayoutInflater().inflate(R.layout.activity_bind_phone,
				null);
		if (view != null) {
			setFrameContent(view);
			bindViews(view);
		}
		onLoadData();
	}

	// Accessors used by the listener classes
	public static void startTimer(BindPhoneActivity activity) {
		activity.runCountdown();
	}

	public static void openSetPwdDialog(BindPhoneActivity activity, String bizCode) {
		activity.showSetPwdDialog(bizCode);
	}

	@Override
	public void onProgress(int progress) {
		AppLog.logWarning(simpleClassName, "Start :" + progress);
		getAuthCodeText.setText("获取验证码(" + progress + ")");
	}

	/**
	 * super runs first, then boundPhone is read. onCreate calls this before initViews so that
	 * onLoadData can choose the layout.
	 */
	@Override
	void onInitData() {
		super.onInitData();
		if(getIntent() != null)
			boundPhone = SafeUtils.getStringExtraSafe(getIntent(), "bind_phone_number");
	}

	@Override
	public void onPageChanged(int downTime) {
		getAuthCodeText.setText("获取验证码(" + downTime + ")");
	}

	public void showPhoneWarn(String message) {
		phoneWarnLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotBlank(message)) {
			phoneWarnText.setText(message);
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		rightText.setVisibility(View.INVISIBLE);
		setTitle("手机号绑定");
		if(StringUtil.isNotBlank(boundPhone))
			showBoundPhone(boundPhone);
		else
			resetPhoneInput();
	}

	public void showAuthCodeWarn(String message) {
		authCodeWarnLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotBlank(message)) {
			authCodeWarnText.setText(message);
		}
	}

	public void bindViews() {
		phoneWarnLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFinished() {
		AppLog.logWarning(simpleClassName, "onDownTimeFinish ");
		countingDown = false;
		getAuthCodeText.setText("重新获取");
	}

	/**
	 * Every exit, including the back button, returns RESULT_OK with bind_state, so the caller
	 * learns about a bind without any other explicit result.
	 */
	@Override
	public void finish(){
		Intent intent = new Intent();
		intent.putExtra("bind_state", bindState);
		setResult(RESULT_OK, intent);
		super.finish();
	}
	
	public void hideAuthCodeWarn() {
		authCodeWarnLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * An invalid number only shows the warning, and a valid one during a countdown does nothing;
	 * otherwise a code request goes out.
	 */
	public void requestAuthCode() {
		String phone = phoneInput.getText().toString();
		

		if (!InputValidator.isPhoneLengthValid(phone)) {
			showPhoneWarn(getString(R.string.phone_number_error_warn));
		} else if (!countingDown){
			SmsTask request = new BindPhoneResponseCallback(
					this);
			request.setPhone(phone);
			request.request();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// A false bind_state from the child leaves bindState unchanged.
		if(requestCode == 8989 && resultCode == RESULT_OK){
			if(data.getBooleanExtra("bind_state", false))
				bindState = true;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;
		case R.id.tv_change_bind_phone:
			openModifyPhone();
			break;
		case R.id.tv_get_authCode:
			requestAuthCode();
			break;
		case R.id.tv_confirm_bind_phone:
			confirmBind();
			break;
		default:
			break;
		}
	}
	
	/**
	 * onInitData must precede initViews because onLoadData, called from initViews, reads
	 * boundPhone.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitData();
		initViews();
	}
	
	/**
	 * Stops a running countdown so it stops updating the label after destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countdownTask != null) {
			countdownTask.stop();
		}
	}

}
