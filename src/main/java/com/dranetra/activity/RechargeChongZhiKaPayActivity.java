/*
 * Collects a prepaid card's type, face value, serial number and password, encrypts and signs them,
 * and submits the payment on a background thread. On create it binds the views, wires the clicks
 * and requests the card-pay config (action 2). onSuccess copies any non-blank config values over
 * the field defaults. Submitting picks one of two ApiConstants URLs by card type, builds the DES
 * data and an MD5 signature, then starts ChongZhiKaPayRequestTask. Two worker threads, a 2-second
 * poller and a 1-second countdown, post messages 1 and 2 to the handler, and the flags
 * queryRunning, countdownRunning and paySucceeded stop both loops.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.RechargeModel;
import com.dranetra.model.ShenZhouFuConfigModel;

import de.greenrobot.event.EventBus;

import unnamed.ApiConstants;
import unnamed.ExitEvent;
import unnamed.ResultCallback;
import unnamed.ShenZhouFuConfigTask;
import unnamed.ShenZhouFuPayStatusTask;
import unnamed.AppLog;
import unnamed.SafeUtils;
import unnamed.DialogManager;
import unnamed.Md5Util;
import unnamed.ErrorMessages;
import unnamed.DesUtil;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.ChongZhiKaHideKeyboardTouchListener;
import unnamed.ChongZhiKaDialogCancelListener;
import unnamed.ChongZhiKaDialogDismissListener;
import unnamed.ChongZhiKaDialogFinishListener;
import unnamed.ChongZhiKaPayRequestTask;
import unnamed.ChongZhiKaPayResultCallback;
import unnamed.ChongZhiKaShowDialogRunnable;

/**
 * 充值卡支付界面
 * 
 */
public class RechargeChongZhiKaPayActivity extends ActivityFrame implements ResultCallback {
	// 各项配置参数
	public String				merchantId;
	/**
	 * Like merchantId, these start null and are filled only by applyConfig, and only from
	 * non-blank config values.
	 */
	public String				descKey;
	public String				privateKey;
	public String				returnUrl;
	/**
	 * The default stays unless the config's VERSION is non-blank; it leads the signed string in
	 * submitPayment.
	 */
	public String				version	= "3";													// 商户接口版本
	public String				verifyType	= "1";												// 加密方式
	private String				signedData;														// 签名数据
	/**
	 * Not assigned anywhere else in this class; it is read through getPayTag.
	 */
	private String				payTag = "";															// 支付标识符
	private String				typeId;															// 充值卡类型
	/**
	 * Empty by default; it sits in the signed string between encryptedData and verifyType.
	 */
	private String				extraParam = "";														// 扩展数据
	private String				encryptedData;													// 加密数据
	/**
	 * submitPayment sets this to the URL that matches the card type; getPayChannel reads it.
	 */
	private String				payChannel;														// 支付通道
	private LinearLayout		rootLayout;
	private TextView			priceText;
	private TextView			typeText;
	private TextView			confirmView;
	private RelativeLayout		typeLayout;
	private EditText			faceValueEdit, numEdit, pwdEdit;
	private ShenZhouFuConfigTask	requestTask;
	private AlertDialog			cancelDialog;
	/**
	 * Both flags start true and are set true again in startQueryLoop and startCountdown; clearing
	 * one ends its thread's loop at the next check.
	 */
	private boolean				queryRunning			= true;									// 是否正在支付状态查询
	private boolean				countdownRunning		= true;									// 是否正在倒计时
	/**
	 * Static, so a timeout taken from the config stays for later instances in the same process;
	 * applyConfig replaces it only when maxLifeTime is above 3.
	 */
	public static int			timeoutSeconds			= 120;									// 支付超时时间
	/**
	 * Also static. startCountdown reloads it from timeoutSeconds, CountdownThread lowers it by one
	 * each second, and handleMessage reads it.
	 */
	public static int			remainingSeconds	= timeoutSeconds;
	private Thread				queryThread;
	private Thread				countdownThread;
	private ShenZhouFuPayStatusTask	queryTask;
	/**
	 * Set through setPaySucceeded; when true, both worker loops end and queryPayResult builds the
	 * task without sending it.
	 */
	private boolean				paySucceeded			= false;								// 是否支付成功

	/**
	 * Inflates the layout into the frame, binds the views (which also shows the price) and sets
	 * the title bar. All of this runs only when inflation returns a view.
	 */
	public void initViews() {
		View headView = getLayoutInflater().inflate(R.layout.activity_recharge_chongzhika_pay, null);
		if (headView != null) {
			setFrameContent(headView);
			bindViews(headView);
			onLoadData();
		}
	}

	/**
	 * Message 1 comes from QueryPollThread and starts a status query. Message 2 is a countdown
	 * tick that acts only once remainingSeconds is 0 or less. Example: with a 120 s timeout, the
	 * 120th tick brings remainingSeconds to 0; both loops stop, any pending query is cancelled and
	 * the timeout result is shown.
	 */
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				// 查询支付结果
				queryPayResult();
				break;
			case 2:
				if (remainingSeconds <= 0) {
					// 支付超时
					paySucceeded = false;
					queryRunning = false;
					countdownRunning = false;
					if (queryTask != null) {
						queryTask.cancel();
					}
					String message = getResources().getText(R.string.chongzhika_pay_timeout).toString();
					showResult(false, message);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * onInitData
	 */
	@Override
	void onInitData() {
		// Called from onCreate after the listeners are wired; the config response comes back to
		// onSuccess with action 2.
		requestPayConfig();
	}

	/*
	 * onLoadData
	 */
	@Override
	public void onLoadData() {
		titleText.setText(getString(R.string.chongzhika_title));
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
	}

	/*
	 * 显示取消支付的确认框
	 */
	public void bindViews() {
		// Shown by confirmExit when any input field holds text. setContentView comes after show()
		// because AlertDialog installs its own layout when it is first shown, which would replace
		// earlier content.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.dialog_cancel_pay);
		// 取消支付按钮
		TextView cancel = (TextView) dialog.findViewById(R.id.tv_confirm);
		TextView confirm = (TextView) dialog.findViewById(R.id.tv_cancel);
		// These ids belong to the dialog's layout, so they get their own listeners and never reach
		// this activity's onClick, even though tv_confirm is also an id there.
		confirm.setOnClickListener(new ChongZhiKaDialogDismissListener(this, dialog));
		cancel.setOnClickListener(new ChongZhiKaDialogFinishListener(this, dialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, from openTypeSelector, is handled, and only when data is non-null.
		// resultCode is not checked, so the RESULT_CANCELED sent by the type screen still applies.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 1:
				handleTypeResult(data);
				break;
			default:
				break;
			}
		}
	}

	/*
	 * onBackPressed
	 */
	@Override
	public void onBackPressed() {
		// Back uses the same confirmation path as the left title button.
		confirmExit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_left:
			confirmExit();
			break;
		case R.id.rl_chongzhika_type:
			openTypeSelector();
			break;
		case R.id.tv_confirm:
			validateAndSubmit();
			break;
		default:
			break;
		}
	}

	/*
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initViews binds the views before onFinished sets listeners on them. Any
		// exception skips the remaining steps, EventBus registration included.
		super.onCreate(savedInstanceState);
		try {
			initViews();
			onFinished();
			onInitData();
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * onDestory
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Matches the register call in onCreate. Clearing the flags ends both loops; interrupt
			// only wakes a sleeping thread, whose catch block then returns to the loop check.
			EventBus.getDefault().unregister(this);
			countdownRunning = false;
			queryRunning = false;
			if (queryThread != null) {
				queryThread.interrupt();
			}
			if (countdownThread != null) {
				countdownThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * onError
	 */
	@Override
	public void onError(Exception e) {
		// Reports a busy network and removes the progress dialog that requestPayConfig showed.
		ErrorMessages.showNetworkBusy();
		DialogManager.getInstance().dismiss();
	}

	/*
	 * onEvent
	 */
	public void onEventMainThread(ExitEvent event) {
		// EventBus delivers ExitEvent on the main thread through this method name; every posted
		// event closes this screen.
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RechargeChongZhiKaPayActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("RechargeChongZhiKaPayActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public <T> void onSuccess(T response, int action) {
		try {
			// The progress dialog is dismissed for every action, but only action 2, the config
			// request set in requestPayConfig, is applied.
			DialogManager.getInstance().dismiss();
			switch (action) {
			case 2:
				applyConfig(response);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定控件事件
	 */
	private void onFinished() {
		// Requires bindViews(View) to have run first. The root touch listener is given this
		// activity.
		leftButton.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		rootLayout.setOnTouchListener(new ChongZhiKaHideKeyboardTouchListener(this));
	}

	/**
	 * 请求充值卡配置参数
	 */
	private void requestPayConfig() {
		try {
			requestTask = new ShenZhouFuConfigTask();
			// The progress dialog appears before the request is sent and is removed in onSuccess
			// or onError.
			DialogManager.getInstance().showWithCancelListener(this, new ChongZhiKaDialogCancelListener(this));
			requestTask.setOnResponseListener(this);
			requestTask.setAction(2);
			requestTask.request();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取充值基础Model
	 * 
	 * @return
	 */
	private RechargeModel getRechargeModel() {
		// Reads the serializable extra on every call instead of caching it; returns null when
		// there is no intent or no extra.
		Intent intent = getIntent();
		if (intent != null) {
			return (RechargeModel) intent.getSerializableExtra("INTENT_RECHARGEMODEL");
		}
		return null;
	}

	/**
	 * 应用充值卡配置参数
	 * 
	 * @param model
	 */
	private <T> void applyConfig(T model) {
		// Each value replaces its field only when non-blank, so blank entries keep the defaults.
		// The root layout becomes visible only when a config arrives. maxLifeTime replaces the
		// static timeout only above 3: for example, 60 sets a 60-second timeout, while 3 or 0
		// leaves 120.
		if (model != null) {
			// 原始配置
			rootLayout.setVisibility(View.VISIBLE);
			// Any other response type throws ClassCastException here, which onSuccess catches.
			ShenZhouFuConfigModel config = (ShenZhouFuConfigModel) model;
			String desKey = config.descKey;
			if (StringUtil.isNotBlank(desKey)) {
				this.descKey = desKey;
			}
			String mercId = config.merId;
			if (StringUtil.isNotBlank(mercId)) {
				this.merchantId = mercId;
			}
			String returnURL = config.returnUrl;
			if (StringUtil.isNotBlank(returnURL)) {
				this.returnUrl = returnURL;
			}
			String priviteKey = config.privateKey;
			if (StringUtil.isNotBlank(priviteKey)) {
				this.privateKey = priviteKey;
			}
			String marchVersion = config.VERSION;
			if (StringUtil.isNotBlank(marchVersion)) {
				this.version = marchVersion;
			}
			String verifyTyers = config.verify_type;
			if (StringUtil.isNotBlank(verifyTyers)) {
				this.verifyType = verifyTyers;
			}
			if (config.maxLifeTime > 3) {
				timeoutSeconds = config.maxLifeTime;
			}
		}
	}

	/**
	 * 打开充值卡选择界面
	 */
	private void openTypeSelector() {
		// The current type id, if any, goes to the type screen, which hands it to its adapter. The
		// choice returns through onActivityResult with request code 1.
		Intent intent = new Intent(this, RechargeChongZhiKaTypeActivity.class);
		if (StringUtil.isNotBlank(typeId)) {
			intent.putExtra("INTENT_SELECT_TYPE_ID", typeId);
		}
		startActivityForResult(intent, 1);
	}

	/**
	 * 检查并提交表单
	 */
	private void validateAndSubmit() {
		// Checks run in this order and stop at the first failure with a toast: intent model, order
		// id, price, type, face value, serial number, password. A price of 0 passes, because only
		// negative prices are rejected.
		RechargeModel model = getRechargeModel();
		if (model == null) {
			// 模型数据为空
			String message = getResources().getText(R.string.toast_chongzhika_unknow_error).toString();
			ToastUtil.showShortToast(message);
			return;
		}
		if (StringUtil.isBlank(model.order_paymentid)) {
			// 订单ID空
			String message = getResources().getText(R.string.toast_chongzhika_order_id_null).toString();
			ToastUtil.showShortToast(message);
			return;
		}
		if (model.order_price < 0) {
			// 价格不对
			String message = getResources().getText(R.string.toast_chongzhika_order_price_null).toString();
			ToastUtil.showShortToast(message);
			return;
		}
		if (StringUtil.isBlank(typeId)) {
			// 卡类型空
			String message = getResources().getText(R.string.toast_chongzhika_type_null).toString();
			ToastUtil.showShortToast(message);
			return;
		}
		String mianeStr = faceValueEdit.getText().toString();
		// A face value that parses below 0 is rejected; for example, "-5" fails and "50" passes.
		if (StringUtil.isBlank(mianeStr) || SafeUtils.parseFloatSafe(mianeStr) < 0) {
			// 面额空
			String message = getResources().getText(R.string.toast_chongzhika_miane_null).toString();
			ToastUtil.showShortToast(message);
			return;
		}
		String nmuStr = numEdit.getText().toString();
		if (StringUtil.isBlank(nmuStr)) {
			// 序号空
			String message = getResources().getText(R.string.toast_chongzhika_num_null).toString();
			ToastUtil.showShortToast(message);
			return;
		}
		String pwdStr = pwdEdit.getText().toString();
		if (StringUtil.isBlank(pwdStr)) {
			// 密码空
			String message = getResources().getText(R.string.toast_chongzhika_pwd_null).toString();
			ToastUtil.showShortToast(message);
			return;
		}
		// 生成签名
		int mianeInt = SafeUtils.parseIntSafe(mianeStr);
		submitPayment(mianeInt, nmuStr, pwdStr);
	}

	/**
	 * 进行加密以及签名
	 * 
	 * @param price
	 * @param num
	 * @param pwd
	 */
	private void submitPayment(int price, String num, String pwd) {
		// Types "0", "1" and "2" use shenzhoufuServerUrl and encrypt face value, serial and
		// password. Any other type uses shenzhoufuGcUrl and adds the type id in front of those
		// fields. Both branches sign the same concatenation (version, merchantId, "0", order id,
		// returnUrl, encryptedData, extraParam, verifyType, privateKey) through encodeData and
		// store the results in fields that the getters return.
		String payNumber = getRechargeModel().order_paymentid;
		if ("0".equals(typeId) || "1".equals(typeId) || "2".equals(typeId)) {
			payChannel = ApiConstants.shenzhoufuServerUrl;
			encryptedData = DesUtil.encryptJoined("" + price, num, pwd, descKey);
			String originalStr = version + merchantId + "0" + payNumber + returnUrl + encryptedData + extraParam + verifyType + privateKey;
			signedData = encodeData(originalStr);
		} else {
			payChannel = ApiConstants.shenzhoufuGcUrl;
			encryptedData = DesUtil.encryptJoined(typeId, "" + price, num, pwd, descKey);
			String originalStr = version + merchantId + "0" + payNumber + returnUrl + encryptedData + extraParam + verifyType + privateKey;
			signedData = encodeData(originalStr);
		}
		// The literal "0" is passed as payMoney; the same literal is third in the signed string.
		startPayRequest("0", payNumber);
	}

	/**
	 * 充值卡支付
	 */
	private void startPayRequest(String payMoney, String payNumber) {
		// Runs the submit off the UI thread; the task receives this activity together with the
		// amount and the order id.
		Runnable runnable = new ChongZhiKaPayRequestTask(this, payMoney, payNumber);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * 查询支付结果
	 */
	private void queryPayResult() {
		// The handler calls this for message 1, about every 2 s. Any previous status task is
		// cancelled before a new one is built. When paySucceeded is already true, the task is
		// built but never sent.
		try {
			if (queryTask != null) {
				queryTask.cancel();
			}
			queryTask = new ShenZhouFuPayStatusTask();
			queryTask.setPaymentId(getRechargeModel().order_paymentid);
			queryTask.setOnResponseListener(new ChongZhiKaPayResultCallback(this));
			if (paySucceeded) {
				// 如果支付成功就不轮询支付结果
				AppLog.logWarning("RechargeChongZhiKaPayActivity", "支付成功  不轮询支付结果了");
			} else {
				queryTask.request();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到支付结果界面
	 * 
	 * @param isSuccess
	 *            是否充值成功
	 */
	private void showResult(boolean isSuccess, String des) {
		// Opens the result screen with the success flag, the message and the finish-on-success
		// extra, then closes any dialog held in cancelDialog.
		RechargeResultActivity.start(this, isSuccess, "", des, isRechargeSucceed());
		dismissDialog();
	}

	/**
	 * 信息签名
	 * 
	 * @param str
	 * @return
	 */
	private String encodeData(String str) {
		// MD5 over the string's bytes in the platform default charset.
		return Md5Util.encrypt(str.getBytes());
	}

	/**
	 * 在UI线程中执行更新
	 */
	private void postUiUpdate() {
		try {
			// Lets background code update the UI: the runnable, built with this activity, runs on
			// the UI thread, and callPostUiUpdate exposes this method.
			ChongZhiKaShowDialogRunnable runnable = new ChongZhiKaShowDialogRunnable(this);
			runOnUiThread(runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭提示框
	 */
	private void dismissDialog() {
		try {
			// Clearing the field makes repeat calls do nothing and leaves room for setCancelDialog
			// to store a new dialog.
			if (cancelDialog != null) {
				cancelDialog.dismiss();
				cancelDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始查询支付状态
	 */
	private void startQueryLoop() {
		try {
			// A new poller starts only when none is alive, so repeated calls don't add threads;
			// queryRunning is reset only in that case.
			if (queryThread == null || !queryThread.isAlive()) {
				queryRunning = true;
				queryThread = new Thread(new QueryPollThread());
				queryThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		try {
			// Unlike startQueryLoop, the flag and remainingSeconds reset on every call, so a
			// second call while the thread runs restarts the countdown from timeoutSeconds.
			countdownRunning = true;
			remainingSeconds = timeoutSeconds;
			if (countdownThread == null || !countdownThread.isAlive()) {
				countdownThread = new Thread(new CountdownThread());
				countdownThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 确认结束本界面
	 */
	private void confirmExit() {
		// Finishes at once when all three inputs are blank after trimming; otherwise it asks first
		// through the cancel dialog.
		String num = numEdit.getText().toString().trim();
		String miane = faceValueEdit.getText().toString().trim();
		String pwd = pwdEdit.getText().toString().trim();
		if (StringUtil.isNotBlank(num) || StringUtil.isNotBlank(miane) || StringUtil.isNotBlank(pwd)) {
			bindViews();
		} else {
			finish();
		}
	}

	/**
	 * 处理充值卡类型返回结果
	 * 
	 * @param data
	 */
	private void handleTypeResult(Intent data) {
		// typeId is replaced even when the extra is missing, but the label changes only for a
		// non-blank name.
		typeId = data.getStringExtra("INTENT_SELECT_TYPE_ID");
		String typeName = data.getStringExtra("INTENT_SELECT_TYPE_NAME");
		AppLog.logDebug("RechargeChongZhiKaPayActivity", "currentChongZhiKa_type:" + typeId + " typeName:" + typeName);
		if (StringUtil.isNotBlank(typeName)) {
			typeText.setText(typeName);
		}
	}

	/**
	 * 绑定控件
	 * 
	 * @param headView
	 */
	private void bindViews(View headView) {
		rootLayout = (LinearLayout) headView.findViewById(R.id.ll_root);
		priceText = (TextView) headView.findViewById(R.id.tv_price);
		typeLayout = (RelativeLayout) headView.findViewById(R.id.rl_chongzhika_type);
		typeText = (TextView) headView.findViewById(R.id.tv_type);
		faceValueEdit = (EditText) headView.findViewById(R.id.et_miane);
		numEdit = (EditText) headView.findViewById(R.id.et_num);
		pwdEdit = (EditText) headView.findViewById(R.id.et_pwd);
		confirmView = (TextView) headView.findViewById(R.id.tv_confirm);
		// Runs last because it writes to priceText, which must be bound first.
		showPrice();
	}

	/**
	 * 显示充值的价格
	 */
	private void showPrice() {
		// A price of 0 keeps the layout's text. Otherwise the double is joined to the suffix
		// directly, so 30.0 shows as "30.0元".
		if (getRechargeModel() != null) {
			if (getRechargeModel().order_price != 0.0) {
				double price = getRechargeModel().order_price;
				priceText.setText(price + "元");
			}
		}
	}

	/**
	 * 充值成功后是否结束界面
	 * 
	 * @return
	 */
	private boolean isRechargeSucceed() {
		// Defaults to false when there is no intent or no extra; the value goes to the result
		// screen.
		Intent intent = getIntent();
		if (intent != null) {
			return intent.getBooleanExtra("INTENT_FINISH_RECHARGE_SUCCEED", false);
		}
		return false;
	}

	/**
	 * 支付结果查询线程
	 */
	class QueryPollThread extends Thread {

		@Override
		public void run() {
			// Sends message 1, then sleeps 2 s, so the first query is immediate. Both flags are
			// checked before each round.
			while (queryRunning && !paySucceeded) {
				try {
					handler.sendEmptyMessage(1);
					Thread.sleep(2000L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 倒计时线程
	 */
	class CountdownThread extends Thread {

		@Override
		public void run() {
			// Sleeps before each decrement, so the first message 2 arrives after 1 s.
			// remainingSeconds is static and shared with handleMessage, which ends the flow at 0.
			while (countdownRunning && !paySucceeded) {
				try {
					Thread.sleep(1000L);
					remainingSeconds--;
					Message message = Message.obtain();
					message.what = 2;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * These getters and the call* wrappers give helper objects that receive this activity access
	 * to its private fields and methods.
	 */
	public String getPayChannel() {
		return payChannel;
	}

	public String getEncryptedData() {
		return encryptedData;
	}

	public String getPayTag() {
		return payTag;
	}

	public String getExtraParam() {
		return extraParam;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getSignedData() {
		return signedData;
	}

	public void callPostUiUpdate() {
		postUiUpdate();
	}

	public void callStartQueryLoop() {
		startQueryLoop();
	}

	public void callStartCountdown() {
		startCountdown();
	}

	public void callShowResult(boolean isSuccess, String des) {
		showResult(isSuccess, des);
	}

	public void callDismissDialog() {
		dismissDialog();
	}

	public AlertDialog getCancelDialog() {
		return cancelDialog;
	}

	public void setCancelDialog(AlertDialog value) {
		this.cancelDialog = value;
	}

	public EditText getNumEdit() {
		return numEdit;
	}

	public ShenZhouFuConfigTask getRequestTask() {
		return requestTask;
	}

	/**
	 * Setting true ends both worker loops at their next check and stops queryPayResult from
	 * sending.
	 */
	public void setPaySucceeded(boolean value) {
		this.paySucceeded = value;
	}

	/**
	 * Clearing this ends the poller after its current sleep.
	 */
	public void setQueryRunning(boolean value) {
		this.queryRunning = value;
	}
}
