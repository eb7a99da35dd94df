/*
 * Runs the screen for paying a course order. On each resume it reads the order's ids from the
 * launching intent and requests the order info behind a cancellable loading dialog. The pay-type
 * label text then acts as the state that the pay-now button reads to choose recharge, balance
 * payment or card payment. The card row opens a card chooser with request code 1, whose result
 * updates the label and card tip. An OrderCountDown shows the time left and closes the screen when
 * it runs out. Static accessors let the callback and listener classes built here read and write
 * the private views and fields.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.chat.event.RefreshPayInfoEvent;
import com.dranetra.model.MyCourseOrderModel;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.ApiConstants;
import unnamed.MyCourseBuyTask;
import unnamed.MyCourseOrderTask;
import unnamed.AppLog;
import unnamed.DialogManager;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.PayTeacherDismissListener;
import unnamed.PayTeacherOrderCallback;
import unnamed.PayTeacherCancelListener;
import unnamed.PayTeacherBuyCallback;

/**
 * 支付界面
 */
public class PayTeacherActivity extends ActivityFrame {
	private LinearLayout containerLayout;
	private String teacherId;
	private String teacherName;
	private TextView tipsText;
	private TextView teacherText;
	private TextView priceText;
	private TextView rechargeText;
	private TextView timeFromText;
	private TextView timeToText;
	private LinearLayout cardLayout;
	private String serId;
	private TextView payTypeText;
	private RelativeLayout cardRow;
	private TextView payNowText;
	private TextView cardTipsText;
	private ImageView cardImage;


	/**
	 * Chosen card id; blank means no card. When it is not blank, onClick parses it as an int, so
	 * it must then be an integer string.
	 */
	private String cardId;
	/**
	 * Its cardstate and status values drive the card tip and pay-type label after the card chooser
	 * is cancelled.
	 */
	public MyCourseOrderModel order;
	
	public static String TOP_ID_EXTRA = "pay_teacher_topid";
	/**
	 * Intent extra keys; onResume reads the ser, teacher id and teacher name keys.
	 */
	public static String SER_ID_EXTRA = "ser_id";
	public static String TEACHER_ID_EXTRA = "t_id";
	public static String TEACHER_NAME_EXTRA = "t_name";
	
	/**
	 * When 1, paying with the card label shown needs a chosen card first.
	 */
	public int payType;
	public int cardType;
	/**
	 * Preselection passed to the card chooser while cardId is blank; reset to -1 when the chooser
	 * is cancelled.
	 */
	public int selectedCardId;
    private OrderCountDown countDown;
    private final int timeoutSeconds = 30;
    private MyCourseOrderTask payInfoRequest;

	/**
	 * Order id sent with the buy request; written only through setTopId.
	 */
	private String topId;
	
	@Override
	void onInitData() {
		
	}
	
	/**
	 * bindViews(view) must run before onLoadData and setClickListeners, because both use the views
	 * it finds.
	 */
	public void initViews() {
		View view = getLayoutInflater().inflate(R.layout.activity_pay_teacher, null);
		if (view != null) {
			setFrameContent(view);
			bindViews(view);
			onLoadData();
			setClickListeners();
			
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	
	/**
	 * Resets the card tip to the "no usable card" text in grey; the result handler uses it
	 * whenever no card is chosen.
	 */
	public void bindViews(){
		cardTipsText.setText("暂无可用卡券");
		cardTipsText.setTextColor(0xff666666);
	}

	/*
	 * 绑定界面组件。
	 */
	private void bindViews(View root) {
		cardImage = (ImageView) root.findViewById(R.id.iv_card);
		payTypeText = (TextView) root.findViewById(R.id.tv_pay_type_desc);
		cardRow = (RelativeLayout) root.findViewById(R.id.rl_card);
		payNowText = (TextView) root.findViewById(R.id.tv_pay_now);
		cardTipsText = (TextView) root.findViewById(R.id.tv_card_tips);
		containerLayout = (LinearLayout) root.findViewById(R.id.ll_container);
		cardLayout = (LinearLayout) root.findViewById(R.id.ll_card_layout);
		tipsText = (TextView) root.findViewById(R.id.tv_tips);
		teacherText = (TextView) root.findViewById(R.id.tv_teacher);
		priceText = (TextView) root.findViewById(R.id.tv_price);
		rechargeText = (TextView) root.findViewById(R.id.tv_recharge);
		timeToText = (TextView) root.findViewById(R.id.tv_time_to);
		timeFromText = (TextView) root.findViewById(R.id.tv_time_from);
	}

	//获取订单信息
	public void onFinished() {
		// Builds a new order request on every call, which happens on each resume and each
		// RefreshPayInfoEvent, so returning to the screen always reloads the order.
		payInfoRequest = new MyCourseOrderTask(ApiConstants.getServiceUrl);	//获取订单信息
		payInfoRequest.setSerId(serId);
        payInfoRequest.setListener(new PayTeacherOrderCallback(this));
		DialogManager.getInstance().showWithCancelListener(this, new PayTeacherCancelListener(this));
		payInfoRequest.request();
	}
	
	//订单支付
	public void submitPayment(){
		// cardId may be blank here when paying by balance.
		MyCourseBuyTask buyTask = new MyCourseBuyTask(ApiConstants.buyServiceUrl);
		buyTask.setTopId(topId);
		buyTask.setCiId(cardId);
		buyTask.setListener(new PayTeacherBuyCallback(this));
		DialogManager.getInstance().show(this);
		buyTask.request();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		onInitData();
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}
	

	/**
	 * EventBus finds this handler by its name and calls it on the main thread, so the request and
	 * dialog start on the UI thread.
	 */
	public void onEventMainThread(RefreshPayInfoEvent event) {
		onFinished();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request code 1 matches the last argument passed to MyCardActivity.startForChoose in
			// onClick.
			if (resultCode == Activity.RESULT_OK &&requestCode == 1) {	// 从卡券列表返回
				Bundle bundle = data.getExtras();
				cardId = bundle.getString("SELECT_CARD_ID");
				String cardName = bundle.getString("SELECT_CARD_NAME");
				if (StringUtil.isBlank(cardId)) {
					bindViews();
				}else{
					showSelectedCard(cardName);
				}
			}else if (resultCode == Activity.RESULT_CANCELED &&requestCode == 1){//从卡券列表返回
				// Cancelling the chooser drops any chosen card.
				selectedCardId = -1;
				cardId = "";
				// cardstate 1 shows the "has usable card" tip with the card label.
				// applyPayTypeText below can then replace that label, for status "1" or "0".
				if (order.cardstate==1) {
					cardTipsText.setText("有可用卡券");
					cardTipsText.setTextColor(0xff666666);
					payTypeText.setText(getResources().getText(R.string.pay_teacher_paytype_card));
				}else{
					bindViews();
				}
				
				applyPayTypeText(order.status);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	public void showSelectedCard(String cardTitle){
		// Orange text marks that a card is selected, unlike the grey used for the no-card tips.
		cardTipsText.setText(cardTitle);
		cardTipsText.setTextColor(0xffffad00);
		
		payTypeText.setText(getResources().getText(R.string.pay_teacher_paytype_card));
	}

	@Override
	public void onLoadData() {
		titleText.setText(getString(R.string.pay));
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Blocks quick repeat taps, so one tap cannot start two chooser screens or two buy
		// requests.
		CommonUtil.disableClickTemporarily(v);	//阻止重复点击
		switch(v.getId()){
			case R.id.rl_card:
				if (StringUtil.isBlank(cardId)) {
					MyCardActivity.startForChoose(this, cardType, selectedCardId, 1);
				}else {
					// Passes the chosen card so the chooser can show it as selected.
					MyCardActivity.startForChoose(this, cardType, Integer.parseInt(cardId), 1);
				}
				break;
			case R.id.iv_card:
				showCardHelpDialog();
				break;
			case R.id.tv_pay_now:
				// The action is chosen by comparing the label's text with string resources, so
				// those three strings must stay distinct. With the card label, payType 1 and a
				// blank cardId, only a toast appears and nothing is sent.
				String payText = payTypeText.getText().toString().trim();
				if (getResources().getText(R.string.pay_teacher_paytype_recharge).equals(payText)) {
					startRecharge();
				}else if (getResources().getText(R.string.pay_teacher_paytype_yue).equals(payText)) {
					submitPayment();
				}else if (getResources().getText(R.string.pay_teacher_paytype_card).equals(payText)) {
					if (payType==1 && StringUtil.isBlank(cardId)) {
						ToastUtil.showShortToast(getResources().getText(R.string.toast_select_card).toString());
					}else {
						submitPayment();
					}
				}
				break;
			default:
				break;
		}
	}
	
	private void startRecharge() {
		Intent intent = new Intent(this,RechargeActivity.class);
		// The needed recharge amount is passed only when the order has one; the extra marked as
		// succeeded is always set.
		if (order!=null && StringUtil.isNotBlank(order.recharge)) {
			intent.putExtra("INTENT_RECHARGE_NEED_BEAND", order.recharge);
		}
		intent.putExtra("INTENT_FINISH_RECHARGE_SUCCEED", true);
		startActivity(intent);
	}

	/** 设置控件监听器 **/
	private void setClickListeners() {
		cardImage.setOnClickListener(this);
		cardRow.setOnClickListener(this);
		payNowText.setOnClickListener(this);
	}
	
	/**
	 * 点击卡券后的提示消息
	 */
	private void showCardHelpDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_card_help, null);
		AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
		dialog.show();
		// Tapping outside or the confirm button, whose listener receives this dialog, closes the
		// help dialog.
		dialog.setCanceledOnTouchOutside(true);
		TextView configureText = (TextView) view.findViewById(R.id.tv_confirm);
		configureText.setOnClickListener(new PayTeacherDismissListener(this, dialog));
	}
	
	/**
	 * Counts down the time left to pay, and closes the screen when that time runs out.
	 */
	public class OrderCountDown extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            总计时长
		 * @param countDownInterval
		 *            时间间隔(多久回调一次)
		 */
		public OrderCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * 倒计时结束
		 */
		@Override
		public void onFinish() {
			try {
				AppLog.logDebug("PayTeacherActivity", "倒计时结束  订单取消");
				// Shows zero time before the toast and finish(), so the last tick's value is not
				// left on screen.
				String timeTips = String.format(getResources().getString(R.string.pay_time_remains), "00分00秒");
				tipsText.setText(timeTips);
				Toast.makeText(PayTeacherActivity.this, R.string.pay_cancel_tips, Toast.LENGTH_SHORT).show();
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * @param millisUntilFinished
		 *            剩余时长
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			try {
				// Treating the remaining milliseconds as a UTC date turns them into minutes and
				// seconds. For example, 125000 ms gives "02分05秒". Because mm counts only within an
				// hour, 3725000 ms also gives "02分05秒".
				Date date = new Date(millisUntilFinished);
				SimpleDateFormat sdf = new SimpleDateFormat("mm分ss秒");
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				String time = sdf.format(date);
				String timeTips = String.format(getResources().getString(R.string.pay_time_remains), time);
				tipsText.setText(timeTips);
				AppLog.logDebug("PayTeacherActivity","timeTips:"+timeTips);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PayTeacherActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Analytics resume and page start are logged before super.onResume, and onPause ends them.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("PayTeacherActivity");
		super.onResume();
		// The extras are read again on every resume, and then the order is requested with the
		// current serId.
		if (getIntent() != null) {
			serId = getIntent().getStringExtra(SER_ID_EXTRA);
			teacherId = getIntent().getStringExtra(TEACHER_ID_EXTRA);
			teacherName = getIntent().getStringExtra(TEACHER_NAME_EXTRA);
			AppLog.logDebug("PayTeacherActivity","ser_id:"+serId);
			onFinished();
		}

	}

	/**
	 * 更新和显示支付方式
	 * @param princeWay
	 */
	private void applyPayTypeText(String princeWay) {
		// Status "1" selects balance payment and "0" selects recharge; any other value leaves the
		// current label, such as the card label, in place.
		if ("1".equals(princeWay)) {
			payTypeText.setText(getResources().getText(R.string.pay_teacher_paytype_yue));
		}else if ("0".equals(princeWay)) {
			payTypeText.setText(getResources().getText(R.string.pay_teacher_paytype_recharge));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops any pending onFinish from calling finish() or touching views after the
		// screen is destroyed.
		if (countDown != null) {
		  countDown.cancel();
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * These static accessors and setters are the only way other classes reach these private
	 * fields.
	 */
	public static String getCardId(PayTeacherActivity activity) {
		return activity.cardId;
	}

	public static LinearLayout getCardLayout(PayTeacherActivity activity) {
		return activity.cardLayout;
	}

	public static LinearLayout getContainerLayout(PayTeacherActivity activity) {
		return activity.containerLayout;
	}

	public static OrderCountDown getCountDown(PayTeacherActivity activity) {
		return activity.countDown;
	}

	public static MyCourseOrderTask getPayInfoRequest(PayTeacherActivity activity) {
		return activity.payInfoRequest;
	}

	public static TextView getPayTypeText(PayTeacherActivity activity) {
		return activity.payTypeText;
	}

	public static TextView getPriceText(PayTeacherActivity activity) {
		return activity.priceText;
	}

	public static TextView getRechargeText(PayTeacherActivity activity) {
		return activity.rechargeText;
	}

	public static String getSerId(PayTeacherActivity activity) {
		return activity.serId;
	}

	public static String getTeacherId(PayTeacherActivity activity) {
		return activity.teacherId;
	}

	public static String getTeacherName(PayTeacherActivity activity) {
		return activity.teacherName;
	}

	public static TextView getTeacherText(PayTeacherActivity activity) {
		return activity.teacherText;
	}

	public static TextView getTimeFromText(PayTeacherActivity activity) {
		return activity.timeFromText;
	}

	public static TextView getTimeToText(PayTeacherActivity activity) {
		return activity.timeToText;
	}

	public static TextView getTipsText(PayTeacherActivity activity) {
		return activity.tipsText;
	}

	public static String getTopId(PayTeacherActivity activity) {
		return activity.topId;
	}

	public static void setCardId(PayTeacherActivity activity, String value) {
		activity.cardId = value;
	}

	public static void setCountDown(PayTeacherActivity activity, OrderCountDown value) {
		activity.countDown = value;
	}

	public static void setTopId(PayTeacherActivity activity, String value) {
		activity.topId = value;
	}

	/**
	 * Lets other classes apply the pay-type label rule for an order status.
	 */
	public static void updatePayType(PayTeacherActivity activity, String status) {
		activity.applyPayTypeText(status);
	}
}
