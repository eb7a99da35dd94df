/*
 * Runs a recharge page whose flow is chosen by the INTENT_OPERATOR extra. For "1", confirm sends
 * the phone number and order payment id to get a pay URL, which is opened in ActivityWebView. For
 * "2" and "3", the user first requests an SMS code and then confirms the payment with it. On
 * create, the views are bound and a config request (action 7) fills the ids, keys and endpoint
 * URLs; for "2", that response also starts a token request (action 1). Every request reports to
 * onSuccess or onError with the action number it was given, and results such as cpToken and
 * transactionId are kept in fields for the later signed requests. A shared DialogManager progress
 * dialog is shown before requests and dismissed on each response.
 */
package com.dranetra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.RechargeModel;
import com.dranetra.model.SmsPayConfigModel;
import com.dranetra.views.PhoneEditText;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.CloseEvent;
import unnamed.ProgressCallback;
import unnamed.ResultCallback;
import unnamed.CheckSmsPayQualificTask;
import unnamed.SmsPayConfigTask;
import unnamed.MobileGetPayUrlTask;
import unnamed.TelecomSendAuthcodeTask;
import unnamed.TelecomSmsPayTask;
import unnamed.UnicomTokenTask;
import unnamed.UnicomPayTask;
import unnamed.UnicomSendAuthcodeTask;
import unnamed.DialogManager;
import unnamed.Md5Util;
import unnamed.InputValidator;
import unnamed.ErrorMessages;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.RechargeSmsFirstCancelListener;
import unnamed.RechargeSmsResultCallback;
import unnamed.RechargeSmsSecondCancelListener;
import unnamed.RechargeSmsDialogDismissListener;
import unnamed.RechargeSmsDialogFinishListener;
import unnamed.RechargeSmsThirdCancelListener;
import unnamed.RechargeSmsFourthCancelListener;
import unnamed.UnicomPayCancelListener;
import unnamed.TelecomPayCancelListener;
import unnamed.SmsCodeCountdown;

public class RechargeSmsPayActivity extends ActivityFrame implements ProgressCallback, ResultCallback {
    /**
     * Endpoint defaults from ApiConstants. The config response (action 7) replaces each one only
     * when it carries a non-blank value, so these stay in use if the server omits a URL.
     */
    public String telecomPayUrl = ApiConstants.qpayTyBestPayUrl;
	public String unicomTokenUrl = ApiConstants.qpayCpTokenUrl;
	public String unicomVerifyUrl = ApiConstants.qpayVerifyCodeUrl;
	public String unicomConfirmUrl = ApiConstants.qpayConfirmPaymentUrl;
    /**
     * These are filled only from the config response and stay null until then. Each pay method
     * checks the ones it puts in its request body and refuses to send while any of them is blank.
     */
    public String cpId;
    public String chCode;
    public String cpKey;
	public String appId;
	public String typeId;
    /**
     * Regenerated right before each signed request, so the value placed in the body is the same
     * one hashed into sign.
     */
    public String timestamp;
    private String sign;
    /**
     * Set from the send-code responses (actions 2 and 5) and required by both confirm methods.
     * Confirming before a code was sent therefore stops at the retry toast.
     */
    private String transactionId;
    /**
     * Set by the token response (action 1); both submitUnicomPay and confirmUnicomPay need it.
     */
    private String cpToken;
    private String phoneNumber;
    private String authCode;
    private String paymentId;
    private String goodsCode;
    /**
     * Always empty, yet it is still concatenated into both Unicom signatures and sent in both
     * Unicom bodies.
     */
    private String userDefined = "";
    private LinearLayout rootLayout;
    private TextView priceText;
    private TextView buyBeansText;
    private PhoneEditText phoneEditText;
    private EditText authCodeEdit;
    private TextView sendAuthCodeButton;
    private LinearLayout authCodeLayout;
    private TextView confirmButton;

    /**
     * The current countdown, kept so that a new countdown can stop the old one and onDestroy can
     * stop it.
     */
    private SmsCodeCountdown countdownTask;
	
	/**
	 * Each request field holds the most recent request of its kind. It is replaced by a new object
	 * on the next attempt, not reused.
	 */
	private MobileGetPayUrlTask mobilePayRequest;
	private UnicomTokenTask unicomTokenRequest;
	private UnicomSendAuthcodeTask unicomPayRequest;
	private UnicomPayTask unicomConfirmRequest;
	private TelecomSendAuthcodeTask telecomPayRequest;
	private TelecomSmsPayTask telecomConfirmRequest;
	private SmsPayConfigTask configRequest;
	private CheckSmsPayQualificTask smsCodeRequest;
	
    /**
     * Inflates the page into the frame, binds the views and then sets the title bar. The bound
     * views must exist before onCreate calls bindClickListeners and before the config response
     * touches rootLayout.
     */
    public void initViews() {
        View view = getLayoutInflater().inflate(R.layout.activity_recharge_sms_pay, null);
        // With a null view every view field stays null. The bindClickListeners call that follows
        // in onCreate then throws, and the catch there skips the rest of setup.
        if (view == null) {
            return;
        }
        setFrameContent(view);
        bindViews(view);
        onLoadData();
    }

    @Override
    public void onProgress(int progress) {
        sendAuthCodeButton.setClickable(false);
        sendAuthCodeButton.setText("\u5269\u4f59 60s");
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    void onInitData() {
        // Everything operator-specific waits for this config response, because the ids and keys
        // arrive only with it.
        requestSmsConfig();
        if("2".equals(getIntentExtra("INTENT_OPERATOR"))) {
        }
    }

    @Override
    public void onPageChanged(int secondsRemained) {
        // Countdown tick: the label is rebuilt from the fixed prefix plus the seconds left, for
        // example 42 gives the prefix followed by "42s".
        sendAuthCodeButton.setText("\u5269\u4f59 " + secondsRemained + "s");
    }

    @Override
    public void onLoadData() {
        titleText.setText(getString(R.string.sms_pay_title));
        rightText.setVisibility(View.INVISIBLE);
        titleDivider.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same check as the title-bar back button.
        onCloseClick();
    }

    /**
     * Protects typed input. If the phone field or the code field holds any text, a confirmation
     * dialog is shown; otherwise the page closes at once.
     */
    private void onCloseClick() {
        String phoneNumber = phoneEditText.getPhoneNumber();
        String authCode = authCodeEdit.getText().toString().trim();
        if(StringUtil.isNotBlank(phoneNumber) || StringUtil.isNotBlank(authCode)) {
        	 bindViews();
        }else {
        	finish();
        }
    }
    
    /**
     * Shows the cancel-payment dialog. Both listeners receive the dialog, so one can just dismiss
     * it and the other can dismiss it and close the page.
     */
    public void bindViews() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() must come before setContentView, because an AlertDialog installs its own layout
        // when first shown and would replace content set earlier. The findViewById calls below
        // likewise need the custom layout in place.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_cancel_pay);
        TextView confirmText = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView cancelText = (TextView) dialog.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new RechargeSmsDialogDismissListener(this, dialog));
        confirmText.setOnClickListener(new RechargeSmsDialogFinishListener(this, dialog));
    }

    private void onSendAuthCodeClick() {
		// Only operators "3" and "2" have a code step. They differ only in the URL and in the
		// action passed on (9 or 8); any other value does nothing.
		if ("3".equals(getIntentExtra("INTENT_OPERATOR"))) {
			requestSmsCode(ApiConstants.sshell10000Url, 9);
        } else if("2".equals(getIntentExtra("INTENT_OPERATOR"))) {
            requestSmsCode(ApiConstants.sshell10010Url, 8);
        }
    }

    private void onConfirmClick() {
    	// For "3" and "2" confirm is the second step, after a code was sent. For "1" it is the
    	// only step, and its button is enabled from the start.
    	if ("3".equals(getIntentExtra("INTENT_OPERATOR"))) {
    		confirmTelecomPay();
		} else if("2".equals(getIntentExtra("INTENT_OPERATOR"))) {
            confirmUnicomPay();
        } else if("1".equals(getIntentExtra("INTENT_OPERATOR"))) {
        	submitMobilePay();
        }
    }

    @Override
    public void onFinished() {
        // End of the countdown: restores the original label and makes the button clickable again.
        sendAuthCodeButton.setText(getResources().getText(R.string.sms_pay_send_authcode).toString());
        sendAuthCodeButton.setClickable(true);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.bt_left:
                onCloseClick();
                break;
            case R.id.tv_send_authcode:
                onSendAuthCodeClick();
                break;
            case R.id.tv_confirm:
                onConfirmClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must exist before listeners are bound and before the config request
        // starts. An exception aborts all remaining steps, so EventBus registration happens only
        // if setup succeeded.
        try {
            initViews();
            bindClickListeners();
            onInitData();
            EventBus.getDefault().register(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and stopping the countdown keep events and timer ticks from reaching the
        // views of a destroyed activity.
        try {
            EventBus.getDefault().unregister(this);
            if (countdownTask != null)
                countdownTask.stop();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any CloseEvent posted on the default EventBus closes this page. greenrobot's EventBus calls
     * onEventMainThread on the main thread.
     */
    public void onEventMainThread(CloseEvent event) {
        try {
            finish();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the result page with the order credit, the message (empty on success) and the intent's
     * success flag, then dismisses the progress dialog. This activity itself stays open here.
     */
    private void finishWithResult(boolean successful, String message) {
        RechargeResultActivity.start(this, successful, getRechargeModel().order_credit, message, isRechargeSucceed());
        DialogManager.getInstance().dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here and page start in onResume use the same name, so Umeng can pair them for
        // page tracking.
        MobclickAgent.onPageEnd("RechargeSmsPayActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
    	MobclickAgent.onPageStart("RechargeSmsPayActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }
    
    /**
     * Static entry points that let code holding an activity reference run the private first pay
     * steps. These send the Unicom (action 2) and Telecom (action 5) code requests.
     */
    public static void runUnicomPay(RechargeSmsPayActivity activity) {
        activity.submitUnicomPay();
    }
    
    public static void runTelecomPay(RechargeSmsPayActivity activity) {
    	activity.submitTelecomPay();
    }
    
    /**
     * Shared first step for "2" and "3". It checks the phone, shows the progress dialog and sends
     * the phone with the given action to the given URL. Its response goes to
     * RechargeSmsResultCallback, not to this activity's onSuccess.
     */
    private void requestSmsCode(String url, int action) {
        try {
            phoneNumber = phoneEditText.getPhoneNumber();
            if (StringUtil.isBlank(phoneNumber)) {
                ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_null).toString());
                return;
            }
            if (!InputValidator.isPhoneLengthValid(phoneNumber)) {
                ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_illegal).toString());
                return;
            }
            smsCodeRequest = new CheckSmsPayQualificTask(url);
            DialogManager.getInstance().showWithCancelListener(this, new RechargeSmsFirstCancelListener(this));
            smsCodeRequest.setOnResponseListener(new RechargeSmsResultCallback(this));
            smsCodeRequest.setPhone(phoneNumber);
            smsCodeRequest.setAction(action);
            smsCodeRequest.request();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    private void requestSmsConfig(){
    	try {
    		// The response goes to onSuccess as action 7, the only place that sets cpId, chCode,
    		// cpKey, appId, typeId and the endpoint overrides.
    		configRequest = new SmsPayConfigTask();
    		DialogManager.getInstance().showWithCancelListener(this, new RechargeSmsSecondCancelListener(this));
	        configRequest.setOnResponseListener(this);
	        configRequest.setAction(7);
	        configRequest.request();
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * Operator "1" path. It needs a valid phone and an order payment id, then asks for a pay URL
     * as action 4; onSuccess opens that URL in a web view.
     */
    private void submitMobilePay() {
        phoneNumber = phoneEditText.getPhoneNumber();
        if(StringUtil.isBlank(phoneNumber)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_null).toString());
            return;
        }
        if(!InputValidator.isPhoneLengthValid(phoneNumber)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_illegal).toString());
            return;
        }
        if(getRechargeModel() == null || StringUtil.isBlank(getRechargeModel().order_paymentid)) {
        	ToastUtil.showShortToast(getResources().getText(R.string.toast_retry).toString());
            return;
		}
        mobilePayRequest = new MobileGetPayUrlTask();
        mobilePayRequest.setPhone(phoneNumber);
        mobilePayRequest.setPaymentId(getRechargeModel().order_paymentid);
        mobilePayRequest.setAction(4);
        mobilePayRequest.setOnResponseListener(this);
        DialogManager.getInstance().showWithCancelListener(this, new RechargeSmsThirdCancelListener(this));
        mobilePayRequest.request();
    }
    
	private void requestUnicomToken() {
        timestamp = currentTimestamp();
        // The signed text is cpId, timestamp and cpKey joined with no separator; for example "a",
        // "100" and "k" hash the string "a100k".
        sign = md5Sign(cpId + timestamp + cpKey);
        // Java writes a null cpId as the text "null" inside the concatenation, so sign is
        // non-blank even then; checking cpId itself is what catches a missing config. Every
        // operand of | is evaluated, and any blank value aborts.
        if (StringUtil.isBlank(cpId)
                | StringUtil.isBlank(timestamp)
                | StringUtil.isBlank(sign)
                ) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_retry).toString());
            return;
        }
        unicomTokenRequest = new UnicomTokenTask(unicomTokenUrl);
        // The JSON body is built by hand, with an extends field that is always empty and is not
        // covered by the signature.
        String data = "{" +
        		"\"cpid\":\"" + cpId + "\"," + 
        		"\"timestamp\":\"" + timestamp + "\"," + 
        		"\"extends\":\"" + "" + "\"," +
        		"\"sign\":\"" + sign + "\"}";
        unicomTokenRequest.setData(data);
        unicomTokenRequest.setOnResponseListener(this);
        unicomTokenRequest.setAction(1);
        DialogManager.getInstance().showWithCancelListener(this, new RechargeSmsFourthCancelListener(this));
        unicomTokenRequest.request();
    }
	
	/**
	 * Unicom send-code step. It shows no dialog of its own but dismisses the shared one on each
	 * early exit, so a progress dialog left showing by an earlier step is closed.
	 */
	private void submitUnicomPay() {
		phoneNumber = phoneEditText.getPhoneNumber();
        if(StringUtil.isBlank(phoneNumber)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_null).toString());
            DialogManager.getInstance().dismiss();
            return;
        }
        if(!InputValidator.isPhoneLengthValid(phoneNumber)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_illegal).toString());
            DialogManager.getInstance().dismiss();
            return;
        }
        if(getRechargeModel() == null || StringUtil.isBlank(getRechargeModel().order_paymentid)) {
        	ToastUtil.showShortToast(getResources().getText(R.string.toast_retry).toString());
        	DialogManager.getInstance().dismiss();
            return;
		}
        paymentId = getRechargeModel().order_paymentid;
        timestamp = currentTimestamp();
        goodsCode = getIntentExtra("INTENT_GOODSCODE");
        // Ten values are joined in this order with no separators. Changing the order or any value
        // changes the hash, and the body below must carry the same values that were signed.
        sign = md5Sign(phoneNumber + cpId + paymentId + cpToken + timestamp + appId + goodsCode + userDefined + typeId + cpKey);
        if (StringUtil.isBlank(cpId) 
        	 | StringUtil.isBlank(paymentId) 
        	 | StringUtil.isBlank(cpToken) 
        	 | StringUtil.isBlank(timestamp) 
        	 | StringUtil.isBlank(appId) 
        	 | StringUtil.isBlank(goodsCode) 
        	 | StringUtil.isBlank(typeId) 
        	 | StringUtil.isBlank(sign)
			) {
        	ToastUtil.showShortToast(getResources().getText(R.string.toast_retry).toString());
        	DialogManager.getInstance().dismiss();
            return;
        }
        // On success (action 2) the result is the transactionId; the countdown then starts and the
        // confirm button is enabled.
        unicomPayRequest = new UnicomSendAuthcodeTask(unicomVerifyUrl);
        String data = "{" +
                "\"mobile\":\"" + phoneNumber + "\"," + 
                "\"cpid\":\"" + cpId + "\"," +
        		"\"cpparam\":\"" + paymentId + "\"," +
        		"\"cptoken\":\"" + cpToken + "\"," + 
        		"\"timestamp\":\"" + timestamp + "\"," +
        		"\"appid\":\"" + appId + "\"," +
        		"\"goodssmscode\":\"" + goodsCode + "\"," +
        		"\"userdefined\":\"" + userDefined + "\"," +
        		"\"typeid\":\"" + typeId + "\"," +
                "\"sign\":\"" + sign + "\"}";
        unicomPayRequest.setData(data);
        unicomPayRequest.setAction(2);
        unicomPayRequest.setOnResponseListener(this);
        unicomPayRequest.request();
	}
	
	/**
	 * Unicom confirm step. It sends the typed code together with cpToken and the transactionId
	 * from action 2; onSuccess treats a result equal to ApiConstants.zeroString as success.
	 */
	private void confirmUnicomPay() {
		phoneNumber = phoneEditText.getPhoneNumber();
        if(StringUtil.isBlank(phoneNumber)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_null).toString());
            return;
        }
        if(!InputValidator.isPhoneLengthValid(phoneNumber)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_illegal).toString());
            return;
        }
        authCode = authCodeEdit.getText().toString().trim();
        if(StringUtil.isBlank(authCode)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_authcode_null).toString());
            return;
        }
        if(getRechargeModel() == null || StringUtil.isBlank(getRechargeModel().order_paymentid)) {
        	ToastUtil.showShortToast(getResources().getText(R.string.toast_retry).toString());
            return;
		}
        timestamp = currentTimestamp();
        // The order differs from the send step: cpToken comes first, and the code and
        // transactionId replace the phone, payment id, appId and goodsCode.
        sign = md5Sign(cpToken + cpId + timestamp + authCode + transactionId + userDefined + typeId + cpKey);
        if (StringUtil.isBlank(cpToken)
                |StringUtil.isBlank(cpId)
                |StringUtil.isBlank(timestamp)
                |StringUtil.isBlank(authCode)
                |StringUtil.isBlank(transactionId)
                |StringUtil.isBlank(typeId)
                |StringUtil.isBlank(sign)) {
            ToastUtil.showShortToast(getResources().getText(R.string.toast_retry).toString());
            return;
        }
        unicomConfirmRequest = new UnicomPayTask(unicomConfirmUrl);
        String data = "{" +
                "\"cptoken\":\"" + cpToken + "\"," + 
                "\"cpid\":\"" + cpId + "\"," +
        		"\"timestamp\":\"" + timestamp + "\"," +
        		"\"verifycode\":\"" + authCode + "\"," +
        		"\"transactionid\":\"" + transactionId + "\"," + 
        		"\"userdefined\":\"" + userDefined + "\"," +
        		"\"typeid\":\"" + typeId + "\"," +
                "\"sign\":\"" + sign + "\"}";
        unicomConfirmRequest.setData(data);
        unicomConfirmRequest.setAction(3);
        unicomConfirmRequest.setOnResponseListener(this);
        DialogManager.getInstance().showWithCancelListener(this, new UnicomPayCancelListener(this));
        unicomConfirmRequest.request();
	}
	
	/**
	 * Telecom send-code step. The signature covers a query-style string of key=value pairs ending
	 * in &key= plus cpKey, for example "cpid=c&chcode=h&...&key=k", while cpKey itself is never
	 * put in the body.
	 */
	private void submitTelecomPay() {
		try {
			phoneNumber = phoneEditText.getPhoneNumber();
			if (StringUtil.isBlank(phoneNumber)) {
				ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_null).toString());
				return;
			}
			if (!InputValidator.isPhoneLengthValid(phoneNumber)) {
				ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_illegal).toString());
				return;
			}
			if (getRechargeModel() == null || StringUtil.isBlank(getRechargeModel().order_paymentid)) {
				ToastUtil.showShortToast(getResources().getText(R.string.toast_retry).toString());
				return;
			}
			timestamp = currentTimestamp();
			goodsCode = getIntentExtra("INTENT_GOODSCODE");
			paymentId = getRechargeModel().order_paymentid;
			sign = md5Sign("cpid=" + cpId + "&chcode=" + chCode
					+ "&mobile=" + phoneNumber
					+ "&timestamp=" + timestamp
					+ "&goodscode=" + goodsCode
					+ "&cpparam=" + paymentId
					+ "&key="+ cpKey);
			if (StringUtil.isBlank(cpId) 
          	 | StringUtil.isBlank(chCode) 
          	 | StringUtil.isBlank(timestamp) 
          	 | StringUtil.isBlank(goodsCode) 
          	 | StringUtil.isBlank(paymentId) 
          	 | StringUtil.isBlank(sign)
  			) {
  	        	ToastUtil.showShortToast(getResources().getText(R.string.toast_retry).toString());
  	            return;
  	        }
			telecomPayRequest = new TelecomSendAuthcodeTask(telecomPayUrl);
			// Here the body is built with JSONObject, which escapes values. JSONObject.put can
			// throw JSONException, which lands in the catch below, and then no request is sent.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("sign", sign);
			jsonObject.put("cpparam", paymentId);
			jsonObject.put("goodscode", goodsCode);
			jsonObject.put("timestamp", timestamp);
			jsonObject.put("mobile", phoneNumber);
			jsonObject.put("chcode", chCode);
			jsonObject.put("cpid", cpId);
			String data = jsonObject.toString();
			telecomPayRequest.setData(data);
			telecomPayRequest.setAction(5);
			telecomPayRequest.setOnResponseListener(this);
			telecomPayRequest.request();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Telecom confirm step. It needs the typed code and the transactionId from action 5, and a
	 * result equal to ApiConstants.zeroString counts as success.
	 */
	private void confirmTelecomPay() {
		try {
			phoneNumber = phoneEditText.getPhoneNumber();
			if (StringUtil.isBlank(phoneNumber)) {
				ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_null).toString());
				return;
			}
			if (!InputValidator.isPhoneLengthValid(phoneNumber)) {
				ToastUtil.showShortToast(getResources().getText(R.string.toast_phone_illegal).toString());
				return;
			}
			authCode = authCodeEdit.getText().toString().trim();
			if (StringUtil.isBlank(authCode)) {
				ToastUtil.showShortToast(getResources().getText(R.string.toast_authcode_null).toString());
				return;
			}
			if (getRechargeModel() == null || StringUtil.isBlank(getRechargeModel().order_paymentid)) {
				ToastUtil.showShortToast(getResources().getText(R.string.toast_retry).toString());
				return;
			}
			timestamp = currentTimestamp();
			goodsCode = getIntentExtra("INTENT_GOODSCODE");
			paymentId = getRechargeModel().order_paymentid;
			// Unlike the send step, transactionid follows cpid, chcode moves after cpparam, and
			// verifyCode is added before the key. The body below repeats the same field values.
			sign = md5Sign("cpid=" + cpId + "&transactionid=" + transactionId
					+ "&mobile=" + phoneNumber
					+ "&timestamp=" + timestamp
					+ "&goodscode=" + goodsCode
					+ "&cpparam=" + paymentId
					+ "&chcode=" + chCode
					+ "&verifyCode=" + authCode
					+ "&key="+ cpKey);
			if (StringUtil.isBlank(authCode)
					| StringUtil.isBlank(transactionId)
					| StringUtil.isBlank(cpId)
					| StringUtil.isBlank(chCode)
					| StringUtil.isBlank(timestamp)
					| StringUtil.isBlank(goodsCode)
					| StringUtil.isBlank(paymentId)
					| StringUtil.isBlank(sign)
  			) {
  	        	ToastUtil.showShortToast(getResources().getText(R.string.toast_retry).toString());
  	            return;
  	        }
			// Uses the same telecomPayUrl as the send step; the two requests differ in task class,
			// body and action (6 here).
			telecomConfirmRequest = new TelecomSmsPayTask(telecomPayUrl);
			String data = "{"
							+ "\"cpid\":\"" + cpId + "\","
        					+ "\"transactionid\":\"" + transactionId + "\","
        					+ "\"mobile\":\"" + phoneNumber + "\","
        					+ "\"timestamp\":\"" + timestamp + "\","
        					+ "\"goodscode\":\"" + goodsCode + "\","
        					+ "\"cpparam\":\"" + paymentId + "\","
        					+ "\"chcode\":\"" + chCode + "\","
        					+ "\"verifyCode\":\"" + authCode + "\","
        					+ "\"sign\":\"" + sign + "\"}";
			telecomConfirmRequest.setData(data);
        	telecomConfirmRequest.setAction(6);
        	telecomConfirmRequest.setOnResponseListener(this);
        	DialogManager.getInstance().showWithCancelListener(this, new TelecomPayCancelListener(this));
        	telecomConfirmRequest.request();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private boolean isRechargeSucceed() {
        // False when there is no intent or no such extra; the value is only forwarded to the
        // result page.
        return getIntent() != null ? getIntent().getBooleanExtra("INTENT_FINISH_RECHARGE_SUCCEED", false) : false;
    }
    
    /**
     * Returns seconds since the epoch as text; for example 123456 ms gives "123". If that number
     * does not fit in an int, parseInt throws and "" is returned, and every caller's blank check
     * then rejects it.
     */
    private String currentTimestamp() {
    	String timestamp = "";
    	try{
    		timestamp = "" + Integer.parseInt(System.currentTimeMillis()/1000 + "");
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    	return timestamp;
    }

    private String getIntentExtra(String key) {
        // Returns "" when there is no intent but null when the extra is missing. Callers compare
        // with "x".equals(...), which is false in both cases.
        return getIntent() != null ? getIntent().getStringExtra(key) : "";
    }

    private String md5Sign(String base) {
        // Hashes base as bytes in the platform default charset.
        return Md5Util.md5(base.getBytes());
    }
    
    /**
     * Stops any running countdown first so two timers never drive the same label, then starts a
     * fresh 60-second one that reports to this activity.
     */
    private void startCountdown() {
        if(countdownTask != null)
            countdownTask.stop();
        countdownTask = new SmsCodeCountdown();
        countdownTask.setActive(true);
        countdownTask.setCallback(this);
        countdownTask.setSeconds(60);
        countdownTask.execute();
    }

    private void bindViews(View view) {
        rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
        priceText = (TextView) view.findViewById(R.id.tv_price);
        buyBeansText = (TextView) view.findViewById(R.id.tv_buy_beans);
        phoneEditText = (PhoneEditText) view.findViewById(R.id.et_phone);
        authCodeEdit = (EditText) view.findViewById(R.id.et_authcode);
        sendAuthCodeButton = (TextView) view.findViewById(R.id.tv_send_authcode);
        authCodeLayout = (LinearLayout) view.findViewById(R.id.ll_authcode);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        // Initial state per operator: "1" hides the code row and leaves confirm enabled. "2" and
        // "3" keep confirm disabled until a send-code response arrives. Any other value leaves
        // confirm enabled.
        if("1".equals(getIntentExtra("INTENT_OPERATOR"))) {
            authCodeLayout.setVisibility(View.GONE);
        }
        if("3".equals(getIntentExtra("INTENT_OPERATOR"))
            || "2".equals(getIntentExtra("INTENT_OPERATOR"))) {
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.tv_commit_cannot_click);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.tv_selector_commit_bg);
        }
        showPriceInfo();
    }

    private void bindClickListeners() {
        // leftButton comes from ActivityFrame; all three views route their clicks to onClick.
        leftButton.setOnClickListener(this);
        sendAuthCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private RechargeModel getRechargeModel() {
        // Read from the intent on every call; null when there is no intent or no such extra.
        return getIntent() != null ? (RechargeModel) getIntent()
                .getSerializableExtra("INTENT_RECHARGEMODEL") : null;
    }

    private void showPriceInfo() {
        // The credit is truncated to an int, and the bean count is 80% of it with integer
        // division; for example "12.9" gives 12, and 12*8/10 = 9. A non-numeric credit is caught,
        // and both labels keep their layout text.
        if (getRechargeModel() == null || TextUtils.isEmpty(getRechargeModel().order_credit)) {
            return;
        }
        try {
            int price = (int) Double.parseDouble(getRechargeModel().order_credit);
            priceText.setText(price + "\u5143");
            buyBeansText.setText("\u53ef\u8d2d\u4e70\u5b66\u8c46\u6570\uff1a" + price * 8 / 10 + "\u5b66\u8c46");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public <T> void onSuccess(T result, int action) {
		try {
			DialogManager.getInstance().dismiss();
			switch (action) {
			case 1:
				// Action 1: the result is the token that both later Unicom requests sign and send.
				cpToken = (String) result;
				break;
			case 2:
				// Actions 2 (Unicom) and 5 (Telecom) do the same work: store the transactionId,
				// lock the send button, start the countdown and enable confirm.
				ToastUtil.showToastOnMainThread(getResources().getText(R.string.toast_authcode_send_succeed).toString());
				transactionId = (String) result;
				
				sendAuthCodeButton.setClickable(false);
				startCountdown();
				confirmButton.setEnabled(true);
				confirmButton.setBackgroundResource(R.drawable.tv_selector_commit_bg);
				break;
			case 3:
				// Actions 3 and 6: only a result equal to ApiConstants.zeroString counts as
				// success; any other value is passed on as the failure message.
				if(ApiConstants.zeroString.equals(result))
					finishWithResult(true, "");
				else 
					finishWithResult(false, (String) result);
				break;
			case 4:
				// Action 4: the result is a URL, which is opened in ActivityWebView under the
				// mobile-pay title, and then this page closes.
				String urlResult = (String) result;
				Intent intent = new Intent(RechargeSmsPayActivity.this,
                        ActivityWebView.class);
                intent.putExtra("PAGE_TITLE", getResources().getText(
                        R.string.sms_mobile_pay));
                intent.putExtra(ApiConstants.urlKey, urlResult);
                startActivity(intent);
                finish();
				break;
			case 5:
				transactionId = (String) result;
				ToastUtil.showToastOnMainThread(getResources().getText(R.string.toast_authcode_send_succeed).toString());
				
				sendAuthCodeButton.setClickable(false);
				startCountdown();
				confirmButton.setEnabled(true);
				confirmButton.setBackgroundResource(R.drawable.tv_selector_commit_bg);
				break;
			case 6:
				if(ApiConstants.zeroString.equals(result))
					finishWithResult(true, "");
				else 
					finishWithResult(false, (String) result);
				break;
			case 7:
				// Action 7: each config value replaces the current one only if it is non-blank.
				// The root layout is shown here, and for operator "2" the token request can start
				// only now because it signs with cpId and cpKey.
				if (result != null) {
		    		SmsPayConfigModel model = (SmsPayConfigModel) result;
		    		if (StringUtil.isNotBlank(model.cpid)) {
		    			cpId = model.cpid;
		    		}
		    		if (StringUtil.isNotBlank(model.chcode)) {
		    			chCode = model.chcode;
		    		}
		    		if (StringUtil.isNotBlank(model.cpkey)) {
		    			cpKey = model.cpkey;
		    		}
		    		if (StringUtil.isNotBlank(model.appid)) {
		    			appId = model.appid;
		    		}
		    		if (StringUtil.isNotBlank(model.typeid)) {
		    			typeId = model.typeid;
		    		}
		    		if (StringUtil.isNotBlank(model.URL_TELECOM_PAY)) {
		    			telecomPayUrl = model.URL_TELECOM_PAY;
		    		}
		    		if (StringUtil.isNotBlank(model.URL_UNICOM_GET_TOKEN)) {
		    			unicomTokenUrl = model.URL_UNICOM_GET_TOKEN;
		    		}
		    		if (StringUtil.isNotBlank(model.URL_UNICOM_GET_VERIFYCODE)) {
		    			unicomVerifyUrl = model.URL_UNICOM_GET_VERIFYCODE;
		    		}
		    		if (StringUtil.isNotBlank(model.URL_UNICOM_CONFIRM_PAYMENT)) {
		    			unicomConfirmUrl = model.URL_UNICOM_CONFIRM_PAYMENT;
		    		}
		    		rootLayout.setVisibility(View.VISIBLE);
		    		if("2".equals(getIntentExtra("INTENT_OPERATOR"))) {
		    			requestUnicomToken();
		    		}
		    	}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Exception e) {
		// Any failed request, whatever its action, shows the network-busy message and closes the
		// progress dialog. The fields and buttons are otherwise left as they were, so the user can
		// retry.
		ErrorMessages.showNetworkBusy();
		DialogManager.getInstance().dismiss();
	}
	
	// Accessors used by the listener classes
	public static CheckSmsPayQualificTask getSmsCodeRequest(RechargeSmsPayActivity activity) {
		return activity.smsCodeRequest;
	}
	public static SmsPayConfigTask getConfigRequest(RechargeSmsPayActivity activity) {
		return activity.configRequest;
	}
	public static MobileGetPayUrlTask getMobilePayRequest(RechargeSmsPayActivity activity) {
		return activity.mobilePayRequest;
	}
	public static UnicomTokenTask getUnicomTokenRequest(RechargeSmsPayActivity activity) {
		return activity.unicomTokenRequest;
	}
	public static UnicomPayTask getUnicomConfirmRequest(RechargeSmsPayActivity activity) {
		return activity.unicomConfirmRequest;
	}
	public static TelecomSmsPayTask getTelecomConfirmRequest(RechargeSmsPayActivity activity) {
		return activity.telecomConfirmRequest;
	}

	public static UnicomSendAuthcodeTask getUnicomPayRequest(RechargeSmsPayActivity activity) {
		return activity.unicomPayRequest;
	}
}
