/*
 * Drives the four-box SMS code screen. It reads the phone and source from the launching intent,
 * starts a 60-second resend countdown, and watches the boxes so focus moves forward as digits
 * arrive and back as they are deleted. When all four boxes hold text and no check is pending, the
 * joined code goes to a CheckAuthCodeTask, whose result returns through onSuccess or onError. The
 * checkRunning flag is set before each request and cleared in both callbacks, so a later edit
 * cannot start a duplicate check. A passing code forwards phone and code to the screen chosen by
 * the source and closes this one.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.AuthCodeModel;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.AuthCodeBackClickListener;
import unnamed.AuthCodeCancelListener;
import unnamed.AuthCodeDialogCancelListener;
import unnamed.AuthCodeResponseListener;
import unnamed.CheckAuthCodeTask;
import unnamed.SmsCodeCountdown;
import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.ProgressCallback;
import unnamed.ResultCallback;
import unnamed.SmsTask;
import unnamed.StringUtil;

public class AuthCodeActivity extends ActivityFrame implements
		ProgressCallback, ResultCallback, View.OnFocusChangeListener {
	private LinearLayout repeatLayout;
	private TextView repeatText;
	private TextView countdownText;
	private TextView phoneText;
	private TextView pwdWarnText;
	private RelativeLayout pwdWarnLayout;
	/**
	 * The current resend countdown; runCountdown stops any previous one before replacing it, and
	 * onDestroy stops it.
	 */
	private SmsCodeCountdown countdownTask;
	private EditText codeInput01;
	private EditText codeInput02;
	private EditText codeInput03;
	private EditText codeInput04;
	private View line01;
	private View line02;
	private View line03;
	private View line04;
	private String phone;
	/**
	 * Intent source value; it picks both the action of the resend request and the screen
	 * navigateNext opens.
	 */
	private String source;
	/**
	 * Holds the most recent resend request built by bindViews(); each resend replaces it.
	 */
	private SmsTask authCodeRequest;
	/**
	 * True from the moment checkAuthCode sends a request until onSuccess or onError clears it;
	 * onFourthInput skips checking while it is set.
	 */
	private boolean checkRunning;

	// Accessors used by the listener classes
	public static boolean setCheckRunning(AuthCodeActivity activity, boolean running) {
		activity.checkRunning = running;
		// Returns the value it stored, so callers can assign and test in one expression.
		return running;
	}

	public static void startCountdown(AuthCodeActivity activity) {
		activity.runCountdown();
	}

	public static SmsTask getAuthCodeRequest(AuthCodeActivity activity) {
		return activity.authCodeRequest;
	}

	/**
	 * One watcher per box. editText tells which box fired, because all four watchers run the same
	 * onCodeChanged logic against the activity's shared fields.
	 */
	class AuthCodeWatcher implements TextWatcher {
		private EditText editText;
		/**
		 * Second- and third-box texts captured in beforeTextChanged, so after an edit the watcher
		 * can tell a deletion (now blank, non-blank before) from a box that was already empty.
		 */
		private String prevSecond;
		private String prevThird;
		
		public AuthCodeWatcher(EditText editText) {
			super();
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable s) {
			onCodeChanged();
		}


		/**
		 * Any exception from the focus logic or the check is caught here and shown as the warning
		 * layout, so the text change does not crash.
		 */
		private void onCodeChanged() {
			try {
				String first = codeInput01.getText().toString().trim();
				String second = codeInput02.getText().toString().trim();
				String third = codeInput03.getText().toString().trim();
				String fourth = codeInput04.getText().toString().trim();
				
				if(codeInput01 ==editText) { //第一位验证码
					onFirstInput(first, second, third, fourth);
				}
				else if(codeInput02 == editText) { // 第二位验证码
					onSecondInput(second);
				}
				else if(codeInput03 == editText) { // 第三位验证码
					updateThirdFocus(third);
					
				}
				else if(codeInput04 == editText) { //第四位验证码
					onFourthInput(first, second, third, fourth);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showPwdWarnLayout();
				return;
			}
		}

		/**
		 * Forward on input, back on deletion: if the third box held "5" and the user erases it,
		 * third is blank and prevThird is "5", so focus returns to the second box.
		 */
		private void updateThirdFocus(String third) {
			// 如果第三位有输入，就自动跳到第四位
			if(StringUtil.isNotBlank(third))
			{
				codeInput04.requestFocus();
			}
			else if(StringUtil.isNotBlank(prevThird)) {
				codeInput02.requestFocus();
			}
		}

		/**
		 * The back-step tests prevThird, the third box's text before this edit, not the fourth's.
		 * With the fourth blank and the third filled, focus moves to the third box and no check
		 * runs.
		 */
		private void onFourthInput(String first, String second,
				String third, String fourth) {
			if(StringUtil.isBlank(fourth) && StringUtil.isNotBlank(prevThird))
			{
				codeInput03.requestFocus();
				return;
			}
			// With boxes "1", "2", "3", "4" the code sent is "1234".
			String textCode = first + second + third + fourth;
			
			AppLog.logDebug("AuchCodeActivity", " afterchange textCode:" + textCode + " CHECK_AUTHCODE_TASK_REQUEST:" +
			checkRunning);
			// The check starts only when every box is non-blank and no earlier check is still
			// pending.
			if (StringUtil.isNotBlank(first)
					&& StringUtil.isNotBlank(second)
					&& StringUtil.isNotBlank(third)
					&& StringUtil.isNotBlank(fourth) && ! checkRunning) {
				checkAuthCode(textCode);
			}
		}

		private void onSecondInput(String second) {
			if(StringUtil.isNotBlank(second)) //当第二位有输入时，焦点自动跳到第三位
			{
				codeInput03.requestFocus();
				return;
			}
			else if(StringUtil.isNotBlank(prevSecond)){// 当第二位没有输入时，焦点自动跳转到第一位
				codeInput01.requestFocus();
			}
		}

		/**
		 * Unlike the other boxes, clearing the first one moves focus nowhere, because there is no
		 * earlier box.
		 */
		private void onFirstInput(String first, String second, String third,
				String four) {
			if(StringUtil.isNotBlank(first)) //当输入了第一位时，焦点自动跳转到第二位
			{
				codeInput02.requestFocus();
			}

		}

		/**
		 * Runs before every edit of this box, so the snapshot is always one keystroke old when
		 * onCodeChanged reads it.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			prevSecond = codeInput02.getText().toString().trim();
			prevThird = codeInput03.getText().toString().trim();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			hidePwdWarnLayout(); //用户在验证码一有输入，警告标签就消失
		}

	}

	/**
	 * T comes from onSuccess. The cast to AuthCodeModel throws for any other type, and onSuccess
	 * catches that. A null response leaves the warning as it was.
	 */
	private <T> void handleCheckResult(T response) {
		AppLog.logDebug("AuchCodeActivity", "dwCheckAuthCodeTaskResponse:" + response);
		if (response == null) {
			return;
		}

		AuthCodeModel authcodeModel = (AuthCodeModel) response;
		// Only a code equal to ApiConstants.zeroString counts as success. Anything else shows a
		// mapped message, or the generic authcode error when the mapping gives a blank string.
		if (ApiConstants.zeroString.equals(authcodeModel.code)) {
			navigateNext(authcodeModel.authcode);
			hidePwdWarnLayout();
		} else {
			// Joining with "" turns a null code into the string "null" instead of throwing before
			// the lookup.
			String errMsg = ErrorMessages.codeToMessage("" + authcodeModel.code);
			if (StringUtil.isBlank(errMsg)) {
				errMsg = getResources().getText(R.string.toast_authcode_error)
						.toString();
			}

			showPwdWarn(errMsg);
		}
	}

	/**
	 * Three targets by source. Forgot-password and set-password both open SettingNewPwdActivity
	 * with phone, code and a source tag; any other source, null included, opens
	 * SelectGradeActivity.
	 */
	private void navigateNext(String authCode) {
		Intent intent;
		if ("Intent_Source_ForgetPwd".equals(source)) { // 来自忘记密码
			intent = new Intent(getApplication(), SettingNewPwdActivity.class);
			intent.putExtra("Intent_Phone", phone);
			intent.putExtra("Intent_Authcode", authCode);
			intent.putExtra("Intent_Source_Authcode", "Intent_Source_ForgetPwd");
			// The broadcast with RegisterLoginActivity's login-finish action is sent only on the
			// forgot-password path.
			sendBroadcast(new Intent().setAction(RegisterLoginActivity.ACTION_LOGIN_FINISH));
		} else if ("Intent_Source_SettingPwd".equals(source)) { //来自设置新密码
			intent = new Intent(getApplication(), SettingNewPwdActivity.class);
			intent.putExtra("Intent_Phone", phone);
			intent.putExtra("Intent_Authcode", authCode);
			intent.putExtra("Intent_Source_Authcode",
					"Intent_Source_SettingPwd");
		} else { //来自注册
			intent = new Intent(getApplication(), SelectGradeActivity.class);
			intent.putExtra("Intent_Phone", phone);
			intent.putExtra("Intent_Authcode", authCode);
			// The registration path sends the register-finish broadcast instead.
			sendBroadcast(new Intent().setAction(ApiConstants.registerFinishKey));
		}

		startActivity(intent);
		// Closing after startActivity removes this screen from the back stack, so going back from
		// the next screen skips code entry.
		finish();
	}


	private void resetLine(View v) {
		v.setBackgroundColor(getResources().getColor(R.color.register_view_line_nor));
	}

	/**
	 * Builds one check request and shows a cancellable progress dialog bound to it. It then sets
	 * checkRunning before request(), so any text change during the call cannot launch another
	 * check.
	 */
	private void checkAuthCode(String code) {
		AppLog.logVerbose("AuchCodeActivity","checktask code:" + code);
		CheckAuthCodeTask checkTask = new CheckAuthCodeTask();
		checkTask.setPhone(phone);
		checkTask.setSmsCode(code);
		checkTask.setOnResponseListener(this);
		// Action 1 is the value onSuccess switches on to route the result to handleCheckResult.
		checkTask.setAction(1);
		DialogManager.getInstance().showWithCancelListener(this, new AuthCodeCancelListener(this, checkTask));
		checkRunning = true;
		checkTask.request();
	}


	/**
	 * Shows "60s" whatever progress holds, matching the 60 seconds runCountdown sets; the resend
	 * link stays hidden while counting.
	 */
	@Override
	public void onProgress(int progress) {
		AppLog.logWarning("AuchCodeActivity", "Start :" + progress);
		countdownText.setText("60s");
		countdownText.setVisibility(View.VISIBLE);
		repeatText.setVisibility(View.VISIBLE);
		repeatLayout.setVisibility(View.GONE);
	}

	private void highlightLine(View v) {
		v.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
	}

	/**
	 * Must run before showPhone and bindViews(), which both read phone and source.
	 */
	private void readIntent() {
		if (getIntent() != null) {
			phone = getIntent().getStringExtra("Intent_Phone");
			source = getIntent().getStringExtra("Intent_Source_Authcode");
			AppLog.logWarning("AuchCodeActivity", "phone:" + phone);
		}
	}

	/**
	 * Setting leftButton's click listener here replaces the AuthCodeBackClickListener installed in
	 * bindViews(View), because a view keeps only one click listener. Back clicks therefore reach
	 * onClick.
	 */
	private void bindListeners() {
		leftButton.setOnClickListener(this);
		repeatLayout.setOnClickListener(this);
		codeInput01.setOnFocusChangeListener(this);
		codeInput02.setOnFocusChangeListener(this);
		codeInput03.setOnFocusChangeListener(this);
		codeInput04.setOnFocusChangeListener(this);
	}

	/**
	 * Order matters: views must exist before listeners bind, and onInitData reads the intent and
	 * starts the countdown last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		onInitData();
	}

	private void bindViews(View view) {
		phoneText = (TextView) view.findViewById(R.id.tv_phone);
		countdownText = (TextView) view.findViewById(R.id.tv_downtime);
		repeatText = (TextView) view.findViewById(R.id.tv_repeat);
		pwdWarnLayout = (RelativeLayout) view.findViewById(R.id.rl_pwd_warn);
		pwdWarnText = (TextView) view.findViewById(R.id.tv_pwd_warn);
		line01 = view.findViewById(R.id.view01);
		line02 = view.findViewById(R.id.view02);
		line03 = view.findViewById(R.id.view03);
		line04 = view.findViewById(R.id.view04);
		repeatLayout = (LinearLayout) view.findViewById(R.id.ll_repeat_red);
		codeInput01 = (EditText) view.findViewById(R.id.et_authcode01);
		codeInput02 = (EditText) view.findViewById(R.id.et_authcode02);
		codeInput03 = (EditText) view.findViewById(R.id.et_authcode03);
		codeInput04 = (EditText) view.findViewById(R.id.et_authcode04);
		// Each box gets its own watcher so the watcher knows which box changed.
		codeInput01.addTextChangedListener(new AuthCodeWatcher(codeInput01));
		codeInput02.addTextChangedListener(new AuthCodeWatcher(codeInput02));
		codeInput03.addTextChangedListener(new AuthCodeWatcher(codeInput03));
		codeInput04.addTextChangedListener(new AuthCodeWatcher(codeInput04));
		
		leftButton.setOnClickListener(new AuthCodeBackClickListener(this));
		
	}

	/**
	 * Stopping the old countdown first keeps two timers from updating the same labels after a
	 * resend.
	 */
	private void runCountdown() {
		if(countdownTask != null) {
			countdownTask.stop();
		}
		countdownTask = new SmsCodeCountdown();
		countdownTask.setActive(true);
		countdownTask.setCallback(this);
		countdownTask.setSeconds(60);
		countdownTask.execute();
	}

	public void initViews() {
		View view = getLayoutInflater().inflate(R.layout.activity_authcode,
				null);
		if (view != null) {
			setFrameContent(view);
			bindViews(view);
			onLoadData();
		}
		// Keeps the soft keyboard up whenever this window takes focus, so the boxes are ready for
		// typing.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * Shows the count it is given, so 42 becomes "42s", and keeps the resend link hidden.
	 */
	@Override
	public void onPageChanged(int downTime) {
		AppLog.logWarning("AuchCodeActivity", "onDownTimeLing :" + downTime);
		countdownText.setVisibility(View.VISIBLE);
		countdownText.setText(downTime + "s");
		repeatText.setVisibility(View.VISIBLE);
		repeatLayout.setVisibility(View.GONE);
	}

	private void showPwdWarnLayout() {
		pwdWarnLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Requests a new SMS code. The action is "password" for forgot-password and "register" for
	 * registration, and it is left unset for any other source, such as set-password. The dialog's
	 * cancel listener receives this activity.
	 */
	public void bindViews() {
		authCodeRequest = new AuthCodeResponseListener(this);
		authCodeRequest.setPhone(phone);
		if ("Intent_Source_ForgetPwd".equals(source)) {
			authCodeRequest.setAction("password");
		} else if ("Intent_Source_Regist".equals(source)) {
			authCodeRequest.setAction("register");
		}
		DialogManager.getInstance().showWithCancelListener(this, new AuthCodeDialogCancelListener(this));
		authCodeRequest.request();
	}

	/**
	 * Swaps the countdown labels for the clickable resend layout once counting ends.
	 */
	@Override
	public void onFinished() {
		AppLog.logWarning("AuchCodeActivity", "onDownTimeFinish ");
		countdownText.setVisibility(View.GONE);
		repeatText.setVisibility(View.GONE);
		repeatLayout.setVisibility(View.VISIBLE);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;
		// A resend tap requests a fresh code and logs an analytics event; this handler does not
		// itself restart the countdown.
		case R.id.ll_repeat_red:
			bindViews();
			MobclickAgent.onEvent(
					AuthCodeActivity.this, "yanzhengma_repeat");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stops the countdown so it no longer updates this screen's views after destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(countdownTask != null) {
			countdownTask.stop();
		}
	}

	private void hidePwdWarnLayout() {
		pwdWarnLayout.setVisibility(View.GONE);
	}

	@Override
	public void handleMessage(Message msg) {
		
	}


	/**
	 * A blank message keeps whatever text the warning already shows.
	 */
	private void showPwdWarn(String message) {
		pwdWarnLayout.setVisibility(View.VISIBLE);
		if(StringUtil.isNotBlank(message)) {
			pwdWarnText.setText(message);
		}
	}

	@Override
	void onInitData() {
		readIntent();
		showPhone();
		runCountdown();
	}

	private void showPhone() {
		if (StringUtil.isNotBlank(phone)) {
			phoneText.setText(phone);
		}
	}

	/**
	 * Clears checkRunning so that editing a box can retry the check after a network failure.
	 */
	@Override
	public void onError(Exception e) {
		DialogManager.getInstance().dismiss();
		ErrorMessages.showNetworkBusy();
		checkRunning = false;
	}


	@Override
	public void onLoadData() {
		titleText.setText(getString(R.string.authcode_title));
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
	}

	/**
	 * Highlights the underline of the focused box and resets the others only when their box is
	 * empty, so filled boxes keep their highlight. Losing focus changes nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String first = codeInput01.getText().toString().trim();
		String second = codeInput02.getText().toString().trim();
		String third = codeInput03.getText().toString().trim();
		String fourth = codeInput04.getText().toString().trim();
		if (hasFocus == false) { // 离开焦点
			return;
		}
		try {
			switch (v.getId()) {
			case R.id.et_authcode01:
				highlightLine(line01);
				if (StringUtil.isBlank(second))
					resetLine(line02);
				if (StringUtil.isBlank(third))
					resetLine(line03);
				if (StringUtil.isBlank(fourth))
					resetLine(line04);
				break;
			case R.id.et_authcode02:
				highlightLine(line02);
				if (StringUtil.isBlank(first))
					resetLine(line01);
				if (StringUtil.isBlank(third))
					resetLine(line03);
				if (StringUtil.isBlank(fourth))
					resetLine(line04);
				break;
			case R.id.et_authcode03:
				highlightLine(line03);
				if (StringUtil.isBlank(first))
					resetLine(line01);
				if (StringUtil.isBlank(second))
					resetLine(line02);
				if (StringUtil.isBlank(fourth))
					resetLine(line04);
				break;
			case R.id.et_authcode04:
				highlightLine(line04);
				if (StringUtil.isBlank(first))
					resetLine(line01);
				if (StringUtil.isBlank(second))
					resetLine(line02);
				if (StringUtil.isBlank(third))
					resetLine(line03);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Page start and resume are reported before super.onResume, and page end and pause after
     * super.onPause. Each start pairs with an end under the same page name.
     */
    @Override
    protected void onResume() {
    	MobclickAgent.onPageStart("AuchCodeActivity");
    	MobclickAgent.onResume(this);
    	super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AuchCodeActivity");
        MobclickAgent.onPause(this);
    }

	/**
	 * The finally block clears checkRunning even when dismissing the dialog or handling the result
	 * throws, so a failed result never blocks later checks.
	 */
	@Override
	public <T> void onSuccess(T data, int requsetCode) {
		try {
			DialogManager.getInstance().dismiss();
			switch (requsetCode) {
			case 1:
				handleCheckResult(data);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			checkRunning = false;
		}
		
	}

}
