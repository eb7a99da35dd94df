/*
 * Runs the checkout screen for a monthly service package, in one of two modes chosen by the
 * INTENT_PAY_METHOD extra. Mode 1 loads order info (action 1) and shows a pay-now panel whose
 * button places the purchase (action 2). Modes 2 and 3 load payment config (action 3) and
 * direct-pay info (action 4), then show recharge channels; tapping one posts an order (action 5)
 * whose result goes to Alipay, WeChat, QQ wallet or another activity. Every task reports to
 * onSuccess with the action number it was given, and a recharge can only be ordered once action 1
 * or 4 has filled ordInfo. A successful purchase reported through onSuccess, EventBus or
 * handleMessage shows a toast, opens the purchase record list and closes this screen.
 */
package com.dranetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.AskMonOrdInfoModel;
import com.dranetra.model.ConfigModel;
import com.dranetra.model.RechargeModel;
import com.dranetra.pay.qqwallet.QWallet;
import com.dranetra.pay.qqwallet.QqWalletPayActivity;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import unnamed.BigLineOrderTask;
import unnamed.BuyAskMonTask;
import unnamed.ConfirmCancelListener;
import unnamed.CancelDialogClickListener;
import unnamed.ChargeCancelListener;
import unnamed.DeviceUtils2;
import unnamed.DialogManager;
import unnamed.DirectPayInfoTask;
import unnamed.ErrorMessages;
import unnamed.GetAllConfigTask;
import unnamed.GetAllYuePayOrderInfoTask;
import unnamed.PayConfirmClickListener;
import unnamed.PayHelper;
import unnamed.PayOption;
import unnamed.PayResultEvent;
import unnamed.PayType;
import unnamed.QWalletCallback;
import unnamed.WaitCancelListener;
import unnamed.RefundCancelListener;
import unnamed.ResultCallback;
import unnamed.SafeUtils;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;

/**
 * Description : 包月支付
 */
public class AskTeaMonthlyPayActivity extends ActivityFrame implements
		ResultCallback {

	/**
	 * Page name reported to MobclickAgent in onResume and onPause.
	 */
	private final static String pageName = AskTeaMonthlyPayActivity.class
			.getSimpleName();

	/** 支付方式 */
	private int payMethod;

	/** 等级 */
	private String grade;

	/** 包月有效期 */
	private String lifeTime;

	/** 包月类型 */
	private int monthlyType;

	/** 优惠码 */
	private String couponCode = null;

	/** 订单信息请求的action */
	private int queryType;

	/** 包月价格 */
	private String monthlyPrice;

	/** 剩余学豆 */
	private double leftCredit;

	/** 支付方式说明 */
	private View payTypeDescView;

	/**
	 * Written and read only through the static setSelectedType and getSelectedType accessors;
	 * nothing else in this class uses it.
	 */
	private int selectedType;

	private TextView carNameText;

	// 服务期限
	private TextView serTimeText;

	// 还需要支付
	private TextView needPayText;

	// 剩余xxx学豆
	private TextView leftCreditText;

	// 优惠券
	private TextView couponTextView;

	// 优惠码
	private TextView couponCodeText;

	// 优惠码面额
	private TextView couponDescriptionText;

	// 提示框layout
	private View couponToastView;

	// 提示框文字
	private TextView couponToastText;

	// 优惠码
	private RelativeLayout couponLayout;

	private LinearLayout rootLayout;

	private LinearLayout payNowLayout;

	private LinearLayout rechargeLayout;

	private TextView payNowText;

	// /////////////// 支付相关开始////////////////
	/** 支付宝 */
	private RelativeLayout alipayLayout;

	/** 微信 */
	private RelativeLayout wechatLayout;

	/** 神州付充值卡 */
	private RelativeLayout shenzhoufuLayout;

	/** 找人充值 */
	private RelativeLayout findPerPayLayout;

	/** 神州付 */
	private View shenzhoufuView;

	/** QQ钱包 */
	private View qqPayView;

	/**
	 * Copied from the server config in applyConfig; handlePayResult starts Alipay only when all
	 * three are non-blank.
	 */
	public String alipayPartner;

	public String alipayMail;

	public String alipayNotifyUrl;

	/**
	 * Each task field keeps the most recent request of its kind, so the static getters and
	 * handlePayResult can read it after the response arrives.
	 */
	private GetAllYuePayOrderInfoTask infoRequest;

	private BuyAskMonTask monthlyRequest;

	private DirectPayInfoTask payRequest;

	private ConfigModel configModel;

	private AskMonOrdInfoModel ordInfo;

	/**
	 * Its pay type decides which channel handlePayResult uses when the action 5 result comes back.
	 */
	private BigLineOrderTask rechargeRequest;

	private RechargeModel rechargeModel;

	// /////////////// 支付相关结束////////////////

	public void initViews() {
		// Inflated with no parent and installed through setFrameContent before initViews(View), so
		// the activity-level findViewById calls there can find these views; onLoadData then fills
		// the title bar.
		View contentView = getLayoutInflater().inflate(
				R.layout.activity_asktea_monthly_pay, null);
		if (contentView != null) {
			setFrameContent(contentView);
			initViews(contentView);
			onLoadData();
		}
	}

	/**
	 * Static setters let other classes, such as the dialog listeners, write this private state;
	 * each returns the value it stored.
	 */
	public static int setSelectedType(AskTeaMonthlyPayActivity instance,
			int selectedType) {
		instance.selectedType = selectedType;
		return selectedType;
	}

	public static String setCouponCode(AskTeaMonthlyPayActivity instance,
			String couponCode) {
		instance.couponCode = couponCode;
		return couponCode;
	}

	public static String setMonthlyPrice(AskTeaMonthlyPayActivity instance,
			String monthlyPrice) {
		instance.monthlyPrice = monthlyPrice;
		return monthlyPrice;
	}

	/**
	 * Only wires the buttons: CancelDialogClickListener handles cancel, and
	 * PayConfirmClickListener gets the code field and the dialog, so checking the coupon code
	 * happens there.
	 */
	private void showCouponDialog() {
		Dialog dialog = DeviceUtils2
				.showLayoutDialog(this, R.layout.dialog_input_coupon);
		Button cancleBtn = (Button) dialog.findViewById(R.id.btn_cancel);
		Button finishBtn = (Button) dialog.findViewById(R.id.btn_confirm);
		EditText et_input = (EditText) dialog.findViewById(R.id.et_coupon_code);
		cancleBtn.setOnClickListener(new CancelDialogClickListener(this, dialog));
		finishBtn.setOnClickListener(new PayConfirmClickListener(this, et_input, dialog));
	}

	public static TextView getCouponTextView(AskTeaMonthlyPayActivity instance) {
		return instance.couponTextView;
	}

	public static int getSelectedType(AskTeaMonthlyPayActivity instance) {
		return instance.selectedType;
	}

	public static TextView getCouponDescriptionText(
			AskTeaMonthlyPayActivity instance) {
		return instance.couponDescriptionText;
	}

	/**
	 * Messages 1 and 3 count as a completed purchase, while 2 and 4 only close the screen, with no
	 * toast and no record list.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			onPaySuccess();
			break;
		case 2:
			finish();
			break;
		case 3:
			onPaySuccess();
			break;
		case 4:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * The record list is opened with buy_success set to true, and finish removes this screen so
	 * back navigation does not return to a paid order.
	 */
	private void onPaySuccess() {
		ToastUtil.showShortToast(getResources().getText(R.string.toast_buy_succeed).toString());
		Intent intent = new Intent(this, AskTeaMonBuyRecordListActivity.class);
		intent.putExtra("buy_success", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Action 1 subtracts the price from the credit passed in by intent and hides the payment
	 * description. Action 4 shows the server's leftcredit as-is and reveals the description. Any
	 * other action updates only the price, name, term and coupon texts.
	 */
	private void updatePriceViews(int action) {
		// Precondition: ordInfo is set, which onSuccess does just before calling here.
		SafeUtils.setTextSafe(needPayText, ordInfo.need_pay + " 元");
		SafeUtils.setTextSafe(carNameText, ordInfo.car_name);
		SafeUtils.setTextSafe(serTimeText, ordInfo.ser_time);

		if (action == 1) {
			// need_pay must be a numeric string here, since parseDouble throws on a blank or
			// non-numeric value. onSuccess catches that exception, which leaves the credit text and the
			// coupon description unchanged. For example, leftCredit 30.0 and need_pay "12" show
			// "剩余18.00学豆".
			double cur_leftcredit = leftCredit
					- Double.parseDouble(ordInfo.need_pay);
			DecimalFormat decimalFormate = new DecimalFormat("#0.00");
			String leftCreditStr = decimalFormate.format(cur_leftcredit);
			SafeUtils.setTextSafe(leftCreditText, "剩余" + leftCreditStr + "学豆");
			payTypeDescView.setVisibility(View.GONE);
		} else if (action == 4) {
			SafeUtils.setTextSafe(leftCreditText, "剩余" + ordInfo.leftcredit + "学豆");
			payTypeDescView.setVisibility(View.VISIBLE);
		}

		// Uses setText directly rather than SafeUtils, so couponDescriptionText must already be
		// bound by initViews.
		couponDescriptionText.setText(ordInfo.mCouponDisCount);
	}

	/**
	 * Needs initViews to have run first, because it sets the visibility of couponLayout, the two
	 * panels and leftCreditText.
	 */
	@Override
	void onInitData() {
		payMethod = SafeUtils.getIntExtraSafe(getIntent(),
				"INTENT_PAY_METHOD");
		grade = SafeUtils.getStringExtraSafe(getIntent(), "INTENT_GRADE");
		lifeTime = SafeUtils.getStringExtraSafe(getIntent(),
				"INTENT_LIFE_TIME");
		monthlyType = SafeUtils.getIntExtraSafe(getIntent(),
				"INTENT_MONTHLY_TYPE");

		// Read as a float extra and widened to double for the subtraction in updatePriceViews.
		leftCredit = SafeUtils.getFloatExtraSafe(getIntent(), "left_credit");

		monthlyPrice = SafeUtils.getStringExtraSafe(getIntent(), "monthly_price");

		// The coupon row, and with it the coupon dialog, is offered only for monthly type 2.
		if (monthlyType == 2) {
			couponLayout.setVisibility(View.VISIBLE);
		} else {
			couponLayout.setVisibility(View.GONE);
		}

		// Mode 1 fetches order info for the pay-now panel; modes 2 and 3 fetch config plus
		// direct-pay info for the recharge panel. Any other value changes neither panel and sends
		// no request.
		if (payMethod == 1) {
			payNowLayout.setVisibility(View.VISIBLE);
			rechargeLayout.setVisibility(View.GONE);
			requestOrderInfo();
		} else if (payMethod == 2
				|| payMethod == 3) {
			payNowLayout.setVisibility(View.GONE);
			rechargeLayout.setVisibility(View.VISIBLE);

			// Both requests are sent at once and each shows the shared progress dialog; the first
			// response to reach onSuccess or onError dismisses it.
			requestConfig();
			requestPay(payMethod);
		}

		// Mode 3 hides the remaining-credit line, matching requestPay sending useCredit "0" for
		// that mode.
		if (payMethod != 3) {
			leftCreditText.setVisibility(View.VISIBLE);
		} else {
			leftCreditText.setVisibility(View.GONE);
		}

		// The QQ wallet model is requested only if QWallet has none cached yet.
		if (QWallet.getInstance().getQWalletModel() == null) {
			new QWalletCallback(this).request();
		}
	}

	@Override
	public void onLoadData() {

		titleText.setText(getString(R.string.askteamon_title));
		titleDivider.setVisibility(View.INVISIBLE);
		rightText.setVisibility(View.INVISIBLE);
	}

	/**
	 * The coupon row and the QQ pay row get their click handlers here, and the other pay rows get
	 * theirs in bindViews. The SMS row is always hidden.
	 */
	private void initViews(View contentView) {
		couponLayout = (RelativeLayout) findViewById(R.id.rl_coupon);
		couponCodeText = (TextView) findViewById(R.id.tv_coupon_code);
		couponTextView = (TextView) findViewById(R.id.tv_coupon_text);
		couponDescriptionText = (TextView) findViewById(R.id.tv_coupon_description);
		couponLayout.setOnClickListener(this);
		couponToastView = LayoutInflater.from(this).inflate(
				R.layout.coupon_toast, null);
		couponToastText = (TextView) couponToastView
				.findViewById(R.id.coupon_toast_text);
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		payNowLayout = (LinearLayout) findViewById(R.id.ll_pay_now);
		rechargeLayout = (LinearLayout) contentView.findViewById(R.id.ll_recharge);

		carNameText = (TextView) findViewById(R.id.tv_car_name);
		serTimeText = (TextView) findViewById(R.id.tv_ser_time);
		needPayText = (TextView) findViewById(R.id.tv_need_pay);
		payNowText = (TextView) findViewById(R.id.tv_pay_now);

		leftCreditText = (TextView) findViewById(R.id.tv_left_cre);

		payTypeDescView = contentView.findViewById(R.id.tv_pay_type_desc);

		// 支付相关
		alipayLayout = (RelativeLayout) contentView.findViewById(R.id.rl_alipay);
		wechatLayout = (RelativeLayout) contentView.findViewById(R.id.rl_wechat);
		shenzhoufuLayout = (RelativeLayout) contentView.findViewById(R.id.rl_shenzhoufu);
		findPerPayLayout = (RelativeLayout) contentView.findViewById(R.id.rl_find_per_pay);
		((RelativeLayout) contentView.findViewById(R.id.rl_sms)).setVisibility(View.GONE);
		shenzhoufuView = contentView.findViewById(R.id.view_shenzhoufu);
		qqPayView = contentView.findViewById(R.id.rl_qqpay);
		qqPayView.setOnClickListener(this);
	}

	/**
	 * Runs after onInitData in onCreate, so the pay-now and channel taps are enabled only after
	 * the first requests have gone out.
	 */
	void bindViews() {
		payNowText.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		shenzhoufuLayout.setOnClickListener(this);
		findPerPayLayout.setOnClickListener(this);
	}

	/**
	 * super.onClick runs first so the base frame can react to its own views before the switch
	 * handles this screen's IDs.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_pay_now:
			MobclickAgent.onEvent(this, "Lzf_id");
			requestMonthlyInfo();
			break;
		case R.id.rl_alipay:
			requestRecharge(RechargeModel.PAY_TYPE_ALIPAY);
			break;
		case R.id.rl_wechat:
			requestRecharge(RechargeModel.PAY_TYPE_WEIXIN);
			break;
		case R.id.rl_shenzhoufu:
			requestRecharge(RechargeModel.PAY_TYPE_SHENZHOUFU);
			break;
		case R.id.rl_qqpay:
			requestRecharge(RechargeModel.PAY_TYPE_QQ);
			break;
		case R.id.rl_find_per_pay:
			requestRecharge(RechargeModel.PAY_TYPE_DAIFU);
			break;
		case R.id.rl_coupon:
			showCouponDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求所有配置接口
	 */
	private void requestConfig() {
		try {
			if (CommonUtil.isNetworkAvailable(getApplicationContext())) {
				GetAllConfigTask request = new GetAllConfigTask();
				DialogManager.getInstance().show(this);
				request.setOnResponseListener(this);
				request.setAction(3);
				request.request();
			} else {
				ToastUtil.showShortToast(getResources().getText(R.string.toast_nerwork_not_force).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A flag of 3 sends useCredit "0", and anything else sends "1". Example: mode 2 asks the
	 * server to apply the user's credit, mode 3 does not. The response arrives as action 4.
	 */
	private void requestPay(int flag) {
		if (!StringUtil.isBlank(grade) && !StringUtil.isBlank(lifeTime)) {
			payRequest = new DirectPayInfoTask();
			payRequest.setGrade(grade);
			payRequest.setLifetime(lifeTime);
			payRequest.setType(monthlyType);
			if (flag == 3) {
				payRequest.setUseCredit("0");
			} else {
				payRequest.setUseCredit("1");
			}
			payRequest.setOnResponseListener(this);
			payRequest.setAction(4);
			DialogManager.getInstance().showWithCancelListener(this, new ConfirmCancelListener(this));
			payRequest.request();
		} else {
			ToastUtil.showShortToast(getResources().getText(R.string.toast_chongzhika_unknow_error).toString());
		}
	}

	/**
	 * Needs ordInfo from action 1 or 4 with grade_num, lifetime, need_pay and service_total_price
	 * all non-blank, otherwise only a toast appears. couponCode may still be null and is passed as
	 * it is.
	 */
	private void requestRecharge(int payType) {
		try {
			if (ordInfo == null) {
				ToastUtil.showShortToast(getResources().getText(R.string.toast_chongzhika_unknow_error).toString());
			} else {
				String gradeNum = ordInfo.grade_num;
				String lifetime = ordInfo.lifetime;
				String needPay = ordInfo.need_pay;
				String serviceTotalPrice = ordInfo.service_total_price;
				if (!StringUtil.isBlank(gradeNum) && !StringUtil.isBlank(lifetime)
						&& !StringUtil.isBlank(needPay)
						&& !StringUtil.isBlank(serviceTotalPrice)) {
					rechargeRequest = new BigLineOrderTask();
					rechargeRequest.setOnResponseListener(this);
					rechargeRequest.setLifetime(lifetime);
					rechargeRequest.setGrade(gradeNum);
					rechargeRequest.setPay(needPay);
					rechargeRequest.setTotal(serviceTotalPrice);
					rechargeRequest.setPayType(payType);
					rechargeRequest.setType(monthlyType);
					rechargeRequest.setCouponCode(couponCode);
					rechargeRequest.setAction(5);
					DialogManager.getInstance().showWithCancelListener(this, new WaitCancelListener(this));
					rechargeRequest.request();
				} else {
					ToastUtil.showShortToast(getResources().getText(R.string.toast_chongzhika_unknow_error).toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The response arrives as action 1 and fills ordInfo for the pay-now panel.
	 */
	private void requestOrderInfo() {
		if (!StringUtil.isBlank(grade) && !StringUtil.isBlank(lifeTime)) {
			infoRequest = new GetAllYuePayOrderInfoTask();
			infoRequest.setGrade(grade);
			infoRequest.setLifetime(lifeTime);
			infoRequest.setType(monthlyType);
			infoRequest.setOnResponseListener(this);
			infoRequest.setAction(1);
			DialogManager.getInstance().showWithCancelListener(this, new ChargeCancelListener(this));
			infoRequest.request();
		} else {
			ToastUtil.showShortToast(getResources().getText(R.string.toast_chongzhika_unknow_error).toString());
		}
	}

	/**
	 * Places the purchase with the current couponCode; a success response arrives as action 2 and
	 * goes straight to onPaySuccess.
	 */
	private void requestMonthlyInfo() {
		if (!StringUtil.isBlank(grade) && !StringUtil.isBlank(lifeTime)) {
			monthlyRequest = new BuyAskMonTask();
			monthlyRequest.setGrade(grade);
			monthlyRequest.setLifetime(lifeTime);
			monthlyRequest.setType(monthlyType);
			monthlyRequest.setCouponCode(couponCode);
			monthlyRequest.setOnResponseListener(this);
			monthlyRequest.setAction(2);
			DialogManager.getInstance().showWithCancelListener(this, new RefundCancelListener(this));
			monthlyRequest.request();
		} else {
			ToastUtil.showShortToast(getResources().getText(R.string.toast_chongzhika_unknow_error).toString());
		}
	}

	/**
	 * Alipay settings go both into the static PayHelper fields and into this activity's fields.
	 * The ShenZhouFu row is hidden only when its config exists and is disabled, so a missing
	 * config leaves the row visible. The cast assumes action 3 yields a ConfigModel; onSuccess
	 * catches any failure.
	 */
	private <T> void applyConfig(T object) {
		if (object != null) {
			configModel = (ConfigModel) object;
			if (configModel.alipayConfigModel != null) {
				PayHelper.partner = configModel.alipayConfigModel.partner;
				PayHelper.sellerId = configModel.alipayConfigModel.mail;
				PayHelper.notifyUrl = configModel.alipayConfigModel.notify_url;
				alipayPartner = configModel.alipayConfigModel.partner;
				alipayMail = configModel.alipayConfigModel.mail;
				alipayNotifyUrl = configModel.alipayConfigModel.notify_url;
			}
			if (configModel.shenZhouFuConfigModel != null) {
				boolean enable = configModel.shenZhouFuConfigModel.enable;
				if (!enable) {
					shenzhoufuLayout.setVisibility(View.GONE);
					shenzhoufuView.setVisibility(View.GONE);
				}
			}
		}
	}

	public static String getPageName() {
		return pageName;
	}

	/**
	 * Chooses the channel from the pay type stored on rechargeRequest, not from the response, and
	 * does nothing if there is no stored request or the result is not a RechargeModel.
	 */
	private <T> void handlePayResult(T object) {
		if (object != null && object instanceof RechargeModel) {
			rechargeModel = (RechargeModel) object;
			if (rechargeRequest != null) {
				switch (rechargeRequest.getPayType()) {
				case RechargeModel.PAY_TYPE_ALIPAY:
					if (!StringUtil.isBlank(alipayPartner)
							&& !StringUtil.isBlank(alipayMail)
							&& !StringUtil.isBlank(alipayNotifyUrl)) {
						String subject = getResources().getText(R.string.alypay_subject_name_atm).toString();
						// The subject string is used for both the title and the description, and
						// order_price is turned into a string by concatenation.
						PayHelper.initialize(this).payWithAlipay(subject, subject, rechargeModel.order_price + "", rechargeModel.order_paymentid);
					} else {
						ToastUtil.showToast(this, getResources().getText(R.string.toast_parameter_illegal).toString());
					}
					break;

				case RechargeModel.PAY_TYPE_WEIXIN:
					PayHelper.initialize(this).payWithWx(rechargeModel.order_wechat_prepay_id);
					break;
				// 找人支付
				case RechargeModel.PAY_TYPE_DAIFU:
					startFindPerPayActivity(rechargeModel);
					break;
				case RechargeModel.PAY_TYPE_SHENZHOUFU:
					startChongZhiKaActivity(rechargeModel);
					break;
				case RechargeModel.PAY_TYPE_QQ:
					// The QQ token goes to QqWalletPayActivity; this screen treats a later
					// PayOption event of type QqWallet as that payment's outcome.
					Intent intent = new Intent(this, QqWalletPayActivity.class);
					intent.putExtra("token_id", rechargeModel.order_qq_tokenid);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * The model is passed under INTENT_RECHARGEMODEL, and failures to start the activity are
	 * printed and swallowed. startChongZhiKaActivity works the same way.
	 */
	private void startFindPerPayActivity(RechargeModel model) {
		try {
			Intent intent = new Intent(this, RechargeFindPerPayActivity.class);
			intent.putExtra("INTENT_RECHARGEMODEL", model);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startChongZhiKaActivity(RechargeModel model) {
		try {
			Intent intent = new Intent(this, RechargeChongZhiKaPayActivity.class);
			intent.putExtra("INTENT_RECHARGEMODEL", model);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The order matters: views first, then onInitData (which reads them and sends requests), then
	 * the click handlers, then EventBus registration so payment events reach the onEventMainThread
	 * methods until onDestroy unregisters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		onInitData();
		bindViews();

		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Any failed request, whatever its action, dismisses the progress dialog and shows the same
	 * network-busy message.
	 */
	@Override
	public void onError(Exception e) {
		DialogManager.getInstance().dismiss();
		ErrorMessages.showNetworkBusy();
	}

	/**
	 * Any PayResultEvent counts as success, with no check of the event's contents.
	 */
	public void onEventMainThread(PayResultEvent event) {
		try {
			onPaySuccess();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only QqWallet events are handled here, and any other pay type is ignored.
	 */
	public void onEventMainThread(PayOption event) {
		if (event.getPayType() == PayType.QqWallet) {
			if (event.isEnabled()) {
				onPaySuccess();
			} else {
				ToastUtil.showShortToast("支付失败");
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	/**
	 * The progress dialog is dismissed before the switch runs. Actions 1 and 4 share the same
	 * handling, and queryType records which one last filled ordInfo. Exceptions from any branch
	 * are printed and swallowed.
	 */
	@Override
	public <T> void onSuccess(T object, int action) {
		try {
			DialogManager.getInstance().dismiss();
			switch (action) {
			case 1:
				if (object != null && object instanceof AskMonOrdInfoModel) {
					rootLayout.setVisibility(View.VISIBLE);
					ordInfo = (AskMonOrdInfoModel) object;
					queryType = action;
					updatePriceViews(action);
				}
				break;
			case 2:
				onPaySuccess();
				break;
			case 4:
				if (object != null && object instanceof AskMonOrdInfoModel) {
					rootLayout.setVisibility(View.VISIBLE);
					ordInfo = (AskMonOrdInfoModel) object;
					queryType = action;
					updatePriceViews(action);
				}
				break;
			case 5:
				handlePayResult(object);
				break;
			case 3:
				applyConfig(object);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These static getters give helper classes read access to private fields; they return the live
	 * views and tasks themselves.
	 */
	public static String getGrade(AskTeaMonthlyPayActivity instance) {
		return instance.grade;
	}

	public static String getMonthlyPrice(AskTeaMonthlyPayActivity instance) {
		return instance.monthlyPrice;
	}

	public static LinearLayout getRechargeLayout(AskTeaMonthlyPayActivity instance) {
		return instance.rechargeLayout;
	}

	public static TextView getNeedPayText(AskTeaMonthlyPayActivity instance) {
		return instance.needPayText;
	}

	public static int getQueryType(AskTeaMonthlyPayActivity instance) {
		return instance.queryType;
	}

	public static LinearLayout getPayNowLayout(AskTeaMonthlyPayActivity instance) {
		return instance.payNowLayout;
	}

	public static TextView getLeftCreditText(AskTeaMonthlyPayActivity instance) {
		return instance.leftCreditText;
	}

	public static AskMonOrdInfoModel getOrdInfo(AskTeaMonthlyPayActivity instance) {
		return instance.ordInfo;
	}

	public static DirectPayInfoTask getPayRequest(AskTeaMonthlyPayActivity instance) {
		return instance.payRequest;
	}

	public static BigLineOrderTask getRechargeRequest(AskTeaMonthlyPayActivity instance) {
		return instance.rechargeRequest;
	}

	public static TextView getCouponCodeText(AskTeaMonthlyPayActivity instance) {
		return instance.couponCodeText;
	}

	public static BuyAskMonTask getMonthlyRequest(AskTeaMonthlyPayActivity instance) {
		return instance.monthlyRequest;
	}

	public static double getLeftCredit(AskTeaMonthlyPayActivity instance) {
		return instance.leftCredit;
	}

	public static View getPayTypeDescView(AskTeaMonthlyPayActivity instance) {
		return instance.payTypeDescView;
	}

	public static String getCouponCode(AskTeaMonthlyPayActivity instance) {
		return instance.couponCode;
	}

	public static GetAllYuePayOrderInfoTask getInfoRequest(AskTeaMonthlyPayActivity instance) {
		return instance.infoRequest;
	}

	public static View getCouponToastView(AskTeaMonthlyPayActivity instance) {
		return instance.couponToastView;
	}

	public static TextView getCouponToastText(AskTeaMonthlyPayActivity instance) {
		return instance.couponToastText;
	}

	/**
	 * Redraws the price views for the given action; passing getQueryType repeats the way the last
	 * order info was shown.
	 */
	public static void updateViewsOf(AskTeaMonthlyPayActivity instance,
			int queryType) {
		instance.updatePriceViews(queryType);
	}

}
