/*
 * Lets a user set a password for a phone number that came with a verification code in the
 * launching intent, then logs in with that password. onCreate builds the views, wires clicks and
 * reads the phone and code from the intent. The confirm button runs submitPassword, which checks
 * the input locally and sends a set-password request with this activity as the callback. A result
 * equal to ApiConstants.zeroString posts a PasswordSetEvent, broadcasts the login-finish action
 * and starts a login. showLoading and hideLoading pair the spinning icon with disabling and
 * re-enabling the confirm button, and both onSuccess and onError end in hideLoading.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;

import de.greenrobot.event.EventBus;

import unnamed.ApiConstants;
import unnamed.PasswordSetEvent;
import unnamed.ResultCallback;
import unnamed.LoginTask;
import unnamed.SetPasswordTask;
import unnamed.DialogManager;
import unnamed.InputValidator;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * 设置密码
 */
public class SettingNewPwdActivity extends ActivityFrame implements ResultCallback {

	private TextView phoneText;
	private EditText pwdEdit;
	private TextView confirmButton;
	private ImageView rotateView;
	private ImageView pwdIcon;//图标
	private RelativeLayout pwdWarnLayout;
	private TextView pwdWarnText;
	private View lineView;
	private RotateAnimation rotateAnimation;
	private String phone;//手机号
	private String authCode;//验证码

	
	/**
	 * Only a result equal to ApiConstants.zeroString is acted on; any other value does nothing, so
	 * the screen stays open and onSuccess re-enables the button. Exceptions from posting,
	 * broadcasting or starting the login are printed and swallowed.
	 */
	private <T> void handleSuccess(T result) {
		if (ApiConstants.zeroString.equals(result)) {
			try {
				EventBus.getDefault().post(new PasswordSetEvent());
				sendBroadcast(new Intent(RegisterLoginActivity.ACTION_LOGIN_FINISH));
				requestRegister();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 初始化布局
	private void findViews(View root) {
		phoneText = (TextView) root.findViewById(R.id.tv_phone);
		pwdEdit = (EditText) root.findViewById(R.id.et_pwd);
		pwdEdit.requestFocus();
		pwdEdit.addTextChangedListener(new PasswordWatcher());
		rotateView = (ImageView) root.findViewById(R.id.iv_rotate);
		lineView = root.findViewById(R.id.view_line);
		pwdWarnLayout = (RelativeLayout) root.findViewById(R.id.rl_pwd_warn);
		pwdWarnText = (TextView) root.findViewById(R.id.tv_pwd_warn);
		// The warning text is set once here; both failure branches of submitPassword only toggle
		// the layout's visibility and show a toast, so the text never changes.
		pwdWarnText.setText(getResources().getText(R.string.login_pwd_lenght_error));
		pwdIcon = (ImageView) root.findViewById(R.id.iv_pwd);
		confirmButton = (TextView) root.findViewById(R.id.tv_confirm);

	}

	// 请求设置密码
	private void requestSetPassword(String pwd) {
		SetPasswordTask task = new SetPasswordTask();
		task.setPassword(pwd);
		// Each request gets a newly generated token.
		task.setToken(YGTApplication.generateUuid());
		task.setSmsCode(authCode);
		task.setAction(0);
		task.setPhone(phone);
		task.setOnResponseListener(this);
		// The button becomes unclickable before the request starts, so taps while the request is
		// in flight don't send a second one.
		showLoading();
		task.request();
	}

	private void bindViews() {
		leftButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	// 显示手机号
	private void onFinished() {
		// A non-blank phone is shown inside the prompt sentence; a null or blank phone removes the
		// line with GONE.
		if (StringUtil.isNotBlank(phone)) {
			phoneText.setText("为手机号" + phone + "设置密码");
		}else {
			phoneText.setVisibility(View.GONE);
		}
	}
	
	// 禁止点击
	private void disableConfirm() {
		confirmButton.setClickable(false);
		confirmButton.setBackgroundResource(R.drawable.tv_commit_cannot_click);
	}

	// 允许点击
	private void enableConfirm() {
		confirmButton.setClickable(true);
		confirmButton.setBackgroundResource(R.drawable.tv_selector_commit_bg);
	}

	// 显示加载
	private void showLoading() {
		rotateView.setVisibility(View.VISIBLE);
		startRotate();
		disableConfirm();
	}

	// 隐藏加载
	private void hideLoading() {
		rotateView.setVisibility(View.GONE);
		stopRotate();
		enableConfirm();
	}

	/**
	 * 初始化旋转动画
	 */
	private void initRotateAnimation() {
		// Rotates from 0 to 359 degrees about the view's own centre (0.5 of its width and height),
		// one linear turn every 500 ms, restarting forever until stopRotate clears it.
		rotateAnimation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	/**
	 * 开启旋转
	 */
	private void startRotate() {
		// The animation is built on the first showLoading and reused on later calls.
		if (rotateAnimation == null) {
			initRotateAnimation();
		}
		if (rotateAnimation != null) {
			rotateView.startAnimation(rotateAnimation);
		}
	}

	/**
	 * 停止旋转
	 */
	private void stopRotate() {
		rotateView.clearAnimation();
	}
	

	/*
	 * 设置密码成功后登录
	 */
	private void requestRegister() {
		LoginTask loginTask = new LoginTask(this);
		loginTask.setAction(1);
		loginTask.setUserAccount(phone);
		// The password is read from the field again at success time and trimmed the same way as in
		// submitPassword.
		loginTask.setPassword(pwdEdit.getText().toString().trim());
		// The dialog shown here is dismissed by onSuccess or onError.
		DialogManager.getInstance().show(this);
		loginTask.request();
	}

	// 提交注册
	private void submitPassword() {
		String pwd = pwdEdit.getText().toString().trim();
		// The password is checked before the phone and code; either failure shows the warning and
		// a toast and returns without sending a request.
		if (!InputValidator.isValidPassword(pwd)) {
			pwdWarnLayout.setVisibility(View.VISIBLE);
			ToastUtil.showShortToast(getResources().getText(R.string.toast_pwd_illegal).toString());
			return;
		}
		if (StringUtil.isBlank(phone) || StringUtil.isBlank(authCode)) {
			pwdWarnLayout.setVisibility(View.VISIBLE);
			ToastUtil.showShortToast(getResources().getText(R.string.toast_pwd_set_failed).toString());
			return;
		}
		requestSetPassword(pwd);
	}

	public void initViews() {
		View view = getLayoutInflater().inflate(R.layout.activity_setting_newpwd, null);
		if (view != null) {
			setFrameContent(view);
			findViews(view);
			onLoadData();
			// INVISIBLE rather than GONE keeps the warning's space in the layout, so showing it
			// later doesn't shift the other views.
			pwdWarnLayout.setVisibility(View.INVISIBLE);
			lineView.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
			pwdIcon.setBackgroundResource(R.drawable.register_psw_highlight);
			enableConfirm();
		}
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	void onInitData() {
		if (getIntent() != null) {
			phone = getIntent().getStringExtra("Intent_Phone");
			authCode = getIntent().getStringExtra("Intent_Authcode");
		}
		onFinished();
	}

	@Override
	public void onLoadData() {
		titleText.setText(getString(R.string.settinnewpwd_title));
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 左上角返回
		case R.id.bt_left:
			finish();
			break;
		// 确认按钮
		case R.id.tv_confirm:
			submitPassword();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initViews binds the fields that bindViews and onInitData then use, and
		// onInitData's onFinished writes into phoneText.
		initViews();
		bindViews();
		onInitData();
	}

	@Override
	public void onError(Exception exception) {
		// Any failure closes the login dialog and undoes showLoading, so the user can tap confirm
		// again.
		DialogManager.getInstance().dismiss();
		hideLoading();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingNewPwdActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("SettingNewPwdActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public <T> void onSuccess(T result, int requestCode) {
		// The dialog is dismissed first, and only request code 0 is handled; the finally block
		// re-enables the button even when handling throws.
		try {
			DialogManager.getInstance().dismiss();
			switch (requestCode) {
			case 0:
				handleSuccess(result);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			hideLoading();
		}
	}

	/**
	 * Any edit hides the password warning, so it disappears as soon as the user starts correcting
	 * the input.
	 */
	class PasswordWatcher implements TextWatcher {

		private PasswordWatcher() {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String pwd = pwdEdit.getText().toString().trim();
			pwdWarnLayout.setVisibility(View.INVISIBLE);
		}
	}
}
