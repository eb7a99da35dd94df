/*
 * Lets the user rate an item with one to five stars, add a short text and optionally tip beans,
 * then submits the rating. Each resume asks the server for the bean balance, which onSuccess
 * stores in totalBeans under request code 3. That balance limits which bean options can be picked.
 * Submitting checks the intent id, the star choice and the text rule, then sends a
 * CommitEvaluateTask. Its result arrives as request code 1, which either closes the page with an
 * evaluation-changed flag or sends the user to recharge. A touch outside the root layout closes
 * the page.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.FloatPromoteModel;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.CheckCreditTask;
import unnamed.CommitEvaluateTask;
import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.EvaluationFloatPromoteCallback;
import unnamed.EvaluationTouchListener;
import unnamed.PreferenceStore;
import unnamed.ResultCallback;
import unnamed.SafeUtils;
import unnamed.StarRatings;
import unnamed.StarRatings.StarLevel;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class EvaluationActivity extends ActivityFrame implements ResultCallback {
	private ImageView star1, star2, star3, star4, star5;
	private ImageView beanIcon05, beanIcon08, beanIcon1, beanIcon2, beanIcon3;
	private RelativeLayout beanLayout05, beanLayout08, beanLayout1,
			beanLayout2, beanLayout3;
	private TextView beanText05, beanText08, beanText1, beanText2, beanText3;
	/**
	 * Starts at none; submitEvaluation refuses to send until a star is tapped.
	 */
	private StarLevel selectedStar = StarLevel.none;
	private EditText evaluateEdit;
	private TextView wordCount;
	private TextView commitButton;
	private LinearLayout rootLayout;
	private ScrollView scrollView;
	/**
	 * Amounts for the five bean options. selectedBeans is only ever assigned one of these, so the
	 * exact == checks in onBeanClick hold.
	 */
	private float beanNone = 0;
	private float beanPoint5 = 0.5f;
	private float beanPoint8 = 1;
	private float beanOne = 5;
	private float beanTwo = 10;
	private float beanThree = 20;
	/**
	 * The chosen tip; 0 means none. It is sent as credit only when it is at least beanPoint5.
	 */
	private float selectedBeans;
	/**
	 * Balance from the last balance response. It stays 0 until that arrives, so until then every
	 * bean option leads to the recharge tip.
	 */
	private float totalBeans;
	/**
	 * Id from the intent, returned with the result so the caller can tell which message was
	 * evaluated; -1 when absent.
	 */
	private int messageId = -1;

	/**
	 * Shows the trimmed text length against maxWords, so "  hello  " displays "5/10". Going over
	 * the limit only raises a toast on each change; the text is not cut and submission is not
	 * blocked.
	 */
	class WordCountWatcher implements TextWatcher {
		private int maxWords = 10;

		private WordCountWatcher() {
		}

		@Override
		public void afterTextChanged(Editable s) {
			wordCount.setText(getEvaluateEdit(EvaluationActivity.this).getText()
					.toString().trim().length()
					+ "/" + maxWords);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every keystroke, so the toast repeats for as long as the text stays over the
			// limit.
			String evaluateContent = getEvaluateEdit(
					EvaluationActivity.this).getText().toString().trim();
			if (StringUtil.isNotBlank(evaluateContent)
					&& evaluateContent.length() > maxWords) {
				ToastUtil.showShortToast(getResources().getText(
						R.string.evaluation_toast_max_word)
						.toString());
			}
		}

	}

	/**
	 * The layout must be set before initViews looks up views, and views must exist before
	 * bindViews wires them. Any failure here is only printed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_evaluation);
			initViews();
			bindViews();
			onInitData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void findViews() {
		star1 = (ImageView) findViewById(R.id.iv_onestar);
		star2 = (ImageView) findViewById(R.id.iv_twostar);
		star3 = (ImageView) findViewById(R.id.iv_threestar);
		star4 = (ImageView) findViewById(R.id.iv_fourstar);
		star5 = (ImageView) findViewById(R.id.iv_fivestar);
		wordCount = (TextView) findViewById(R.id.tv_numword);
		commitButton = (TextView) findViewById(R.id.tv_commit);
		evaluateEdit = (EditText) findViewById(R.id.et_evaluate);
		evaluateEdit.addTextChangedListener(new WordCountWatcher());
		evaluateEdit.clearFocus();
		beanIcon05 = (ImageView) findViewById(R.id.iv_bean_zero_point_five);
		beanIcon08 = (ImageView) findViewById(R.id.iv_bean_zero_point_eight);
		beanIcon1 = (ImageView) findViewById(R.id.iv_bean_one);
		beanIcon2 = (ImageView) findViewById(R.id.iv_bean_two);
		beanIcon3 = (ImageView) findViewById(R.id.iv_bean_three);
		beanText05 = (TextView) findViewById(R.id.tv_bean_zero_point_five);
		beanText08 = (TextView) findViewById(R.id.tv_bean_zero_point_eight);
		beanText1 = (TextView) findViewById(R.id.tv_bean_one);
		beanText2 = (TextView) findViewById(R.id.tv_bean_two);
		beanText3 = (TextView) findViewById(R.id.tv_bean_three);
		beanLayout05 = (RelativeLayout) findViewById(R.id.rl_bean_zero_point_five);
		beanLayout08 = (RelativeLayout) findViewById(R.id.rl_bean_zero_point_eight);
		beanLayout1 = (RelativeLayout) findViewById(R.id.rl_bean_one);
		beanLayout2 = (RelativeLayout) findViewById(R.id.rl_bean_two);
		beanLayout3 = (RelativeLayout) findViewById(R.id.rl_bean_three);
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
	}

	/**
	 * Static access used by WordCountWatcher to read the edit field.
	 */
	public static EditText getEvaluateEdit(EvaluationActivity evaluationAct) {
		return evaluationAct.evaluateEdit;
	}

	public void initViews() {
		findViews();
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	void onInitData() {
		messageId = getMessageId();
	}

	private void bindViews() {
		star1.setOnClickListener(this);
		star2.setOnClickListener(this);
		star3.setOnClickListener(this);
		star4.setOnClickListener(this);
		star5.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		beanLayout05.setOnClickListener(this);
		beanLayout08.setOnClickListener(this);
		beanLayout1.setOnClickListener(this);
		beanLayout2.setOnClickListener(this);
		beanLayout3.setOnClickListener(this);
		// Touches on the scroll view are handled by EvaluationTouchListener.
		scrollView.setOnTouchListener(new EvaluationTouchListener(this));
	}

	@Override
	public void onLoadData() {
		titleText
				.setText(getString(R.string.evaluation_title));
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;
		case R.id.tv_commit:
			MobclickAgent.onEvent(this, "judge_submit");
			submitEvaluation();
			break;
		case R.id.iv_onestar:
			selectedStar = StarLevel.onestar;
			updateStarViews();
			break;
		case R.id.iv_twostar:
			selectedStar = StarLevel.twostar;
			updateStarViews();
			break;
		case R.id.iv_threestar:
			selectedStar = StarLevel.threestar;
			updateStarViews();
			break;
		case R.id.iv_fourstar:
			selectedStar = StarLevel.fourstar;
			updateStarViews();
			break;
		case R.id.iv_fivestar:
			selectedStar = StarLevel.fivestar;
			updateStarViews();
			break;
		case R.id.rl_bean_zero_point_five:
			onBeanClick(R.id.rl_bean_zero_point_five);
			break;
		case R.id.rl_bean_zero_point_eight:
			onBeanClick(R.id.rl_bean_zero_point_eight);
			break;
		case R.id.rl_bean_one:
			onBeanClick(R.id.rl_bean_one);
			break;
		case R.id.rl_bean_two:
			onBeanClick(R.id.rl_bean_two);
			break;
		case R.id.rl_bean_three:
			onBeanClick(R.id.rl_bean_three);
			break;
		}

	}

	@Override
	public void onError(Exception e) {
		DialogManager.getInstance().dismiss();
		ErrorMessages.showNetworkBusy();
	}

	/**
	 * Shows the progress dialog, which onSuccess or onError dismisses.
	 */
	private void requestBeanBalance() {
		CheckCreditTask task = new CheckCreditTask();
		task.setAction(3);
		task.setOnResponseListener(this);
		DialogManager.getInstance().show(this);
		task.request();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EvaluationActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("EvaluationActivity");
		MobclickAgent.onResume(this);
		super.onResume();
		// Runs on every resume, so the balance is fetched again after returning from
		// RechargeActivity.
		requestBeanBalance();
	}

	@Override
	public <T> void onSuccess(T object, int requestCode) {
		try {
			DialogManager.getInstance().dismiss();
			switch (requestCode) {
			case 1:
				handleEvaluateResult(object);
				//获取漂浮信息
				requestFloatPromote();
				break;
			case 3:
				handleBalanceResult(object);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * zeroString means success: the page closes with INTENT_EVALUATE_CHANGE and the message id.
	 * "165" means not enough balance: the bean choice is cleared and recharge opens. Any other
	 * value is shown as a message, so it must be a String.
	 */
	private <T> void handleEvaluateResult(T object) {
		if (ApiConstants.zeroString.equals(object)) {
			ToastUtil.showShortToast(getResources().getText(
					R.string.evaluation_toast_commit_succeed).toString());
			Intent intent = new Intent();
			intent.putExtra("INTENT_EVALUATE_CHANGE", true);
			intent.putExtra("INTENT_MSG_ID", this.messageId);
			// The result code is RESULT_CANCELED, so a caller has to read
			// INTENT_EVALUATE_CHANGE rather than the result code.
			setResult(RESULT_CANCELED, intent);
			finish();
		} else if ("165".equals(object)) {
			resetBeans();
			ToastUtil.showShortToast(getResources().getText(
					R.string.toast_login_account_lack_balance).toString());
			startActivity(new Intent(this, RechargeActivity.class));
		} else {
			ErrorMessages.showMessage((String) object);
		}
	}
	
	private void requestFloatPromote(){
		// The key is per user (uid + "_floatpromote"); the request is made only while that
		// preference is false or unset.
		final String key = UserManager.getInstance().getUid()+"_floatpromote";
		Object haveRequest = PreferenceStore.getBooleanPref(key,Boolean.valueOf(false));
		if(!(Boolean)haveRequest){
			//没有获取漂浮
			EvaluationFloatPromoteCallback callback = new EvaluationFloatPromoteCallback(this,FloatPromoteModel.class);
			callback.request();
		}
	}


	/**
	 * Only a Float updates the balance; any other response keeps the previous value.
	 */
	private <T> void handleBalanceResult(T object) {
		try {
			if (object != null && object instanceof Float) {
				totalBeans = (Float) object;
				AppLog.logDebug("EvaluationActivity", "服务器返回的总学豆:"
						+ totalBeans);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getMessageId() {
		return getIntent().getIntExtra("INTENT_MSG_ID", -1);
	}

	/**
	 * "1" selects the service URL in submitEvaluation; anything else, including a missing extra,
	 * selects the question URL.
	 */
	private String getEvaluateType() {
		return getIntent().getStringExtra(
				"INTENT_EVALUATE_TYPE");
	}

	/**
	 * Checks run in order: evaluation id, then star choice, then the text rule. Each failed check
	 * shows a toast and stops. Errors are only printed.
	 */
	private void submitEvaluation() {
		try {
			String evaluateId = getIntent().getStringExtra(
					"INTENT_EVALUATE_ID");
			if (StringUtil.isBlank(evaluateId)) {
				ToastUtil.showShortToast(getResources().getText(
						R.string.evaluation_toast_repeat)
						.toString());
				return;
			}
			if (!hasSelectedStar()) {
				ToastUtil.showShortToast(getResources().getText(
						R.string.evaluation_toast_seletstar).toString());
				return;
			}
			String evaluateContent = evaluateEdit.getText().toString().trim();
			String score = StarRatings.getStarValue(selectedStar);
			// A blank score, or one that parses below the three-star value, counts as low. A low
			// score needs non-empty text.
			boolean scoreNullOrLT2 = StringUtil.isBlank(score)
					|| SafeUtils.parseFloatSafe(score) < SafeUtils
							.parseFloatSafe(StarRatings.threeStar);

			if (scoreNullOrLT2 && StringUtil.isBlank(evaluateContent)) {
				ToastUtil.showShortToast(getResources().getText(
						R.string.toast_evaluate_yinxiang_null)
						.toString());
				return;
			}

			AppLog.logDebug("EvaluationActivity", "evaluate_id:" + evaluateId
					+ " evaluateContent:" + evaluateContent + " score:" + score);

			String evaluateType = getEvaluateType();
			String url = "1".equals(evaluateType) ? ApiConstants.serviceEvaluateUrl
					: ApiConstants.questionEvaluateUrl;

			CommitEvaluateTask task = new CommitEvaluateTask(url);
			task.setTargetType(evaluateType);
			task.setTargetId(evaluateId);
			task.setScore(score);
			if (StringUtil.isNotBlank(evaluateContent)) {
				task.setContent(evaluateContent);
			}
			// Credit is sent as the float's string, for example 5 beans gives "5.0" and beanPoint5
			// gives "0.5"; with no bean picked nothing is sent.
			if (selectedBeans >= beanPoint5) {
				task.setCredit("" + selectedBeans);
			}

			task.setOnResponseListener(this);
			DialogManager.getInstance().show(this);
			task.request();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean hasSelectedStar() {
		return selectedStar != StarLevel.none;
	}

	/**
	 * Clears all stars, then fills the first n for the chosen level; fourstar fills stars one to
	 * four. Choosing any level also enables the commit button.
	 */
	private void updateStarViews() {
		resetStars();
		if (selectedStar == StarLevel.onestar) {
			star1.setImageResource(R.drawable.problemdetails_bigstar_pre);
		} else if (selectedStar == StarLevel.twostar) {
			star1.setImageResource(R.drawable.problemdetails_bigstar_pre);
			star2.setImageResource(R.drawable.problemdetails_bigstar_pre);
		} else if (selectedStar == StarLevel.threestar) {
			star1.setImageResource(R.drawable.problemdetails_bigstar_pre);
			star2.setImageResource(R.drawable.problemdetails_bigstar_pre);
			star3.setImageResource(R.drawable.problemdetails_bigstar_pre);
		} else if (selectedStar == StarLevel.fourstar) {
			star1.setImageResource(R.drawable.problemdetails_bigstar_pre);
			star2.setImageResource(R.drawable.problemdetails_bigstar_pre);
			star3.setImageResource(R.drawable.problemdetails_bigstar_pre);
			star4.setImageResource(R.drawable.problemdetails_bigstar_pre);
		} else if (selectedStar == StarLevel.fivestar) {
			star1.setImageResource(R.drawable.problemdetails_bigstar_pre);
			star2.setImageResource(R.drawable.problemdetails_bigstar_pre);
			star3.setImageResource(R.drawable.problemdetails_bigstar_pre);
			star4.setImageResource(R.drawable.problemdetails_bigstar_pre);
			star5.setImageResource(R.drawable.problemdetails_bigstar_pre);
		}
		commitButton.setBackgroundResource(R.drawable.tv_selector_commit_bg);
		commitButton.setEnabled(true);
	}

	// 点击学豆
	private void onBeanClick(int id) {
		AppLog.logDebug("EvaluationActivity", "currentbean:" + selectedBeans);
		switch (id) {
		case R.id.rl_bean_zero_point_five:
			if (selectedBeans == beanPoint5) {
				selectedBeans = beanNone;
				deselectBean(beanIcon05, beanText05);
			} else {
				if (totalBeans >= beanPoint5) {
					resetBeans();
					selectedBeans = beanPoint5;
					selectBean(beanIcon05, beanText05);
				} else {
					showRechargeTip();
				}
			}
			break;
		case R.id.rl_bean_zero_point_eight:
			if (selectedBeans == beanPoint8) {
				selectedBeans = beanNone;
				deselectBean(beanIcon08, beanText08);
			} else {
				if (totalBeans >= beanPoint8) {
					resetBeans();
					selectedBeans = beanPoint8;
					selectBean(beanIcon08, beanText08);
				} else {
					showRechargeTip();
				}
			}
			break;
		case R.id.rl_bean_one:
			if (selectedBeans == beanOne) {
				selectedBeans = beanNone;
				deselectBean(beanIcon1, beanText1);
			} else {
				if (totalBeans >= beanOne) {
					resetBeans();
					selectedBeans = beanOne;
					selectBean(beanIcon1, beanText1);
				} else {
					showRechargeTip();
				}
			}
			break;
		case R.id.rl_bean_two:
			if (selectedBeans == beanTwo) {
				selectedBeans = beanNone;
				deselectBean(beanIcon2, beanText2);
			} else {
				if (totalBeans >= beanTwo) {
					resetBeans();
					selectedBeans = beanTwo;
					selectBean(beanIcon2, beanText2);
				} else {
					showRechargeTip();
				}
			}
			break;
		case R.id.rl_bean_three:
			if (selectedBeans == beanThree) {
				selectedBeans = beanNone;
				deselectBean(beanIcon3, beanText3);
			} else {
				if (totalBeans >= beanThree) {
					resetBeans();
					selectedBeans = beanThree;
					selectBean(beanIcon3, beanText3);
				} else {
					showRechargeTip();
				}
			}
			break;
		}
	}

	/**
	 * Besides the toast, this always opens RechargeActivity; the balance is fetched again on
	 * return through onResume.
	 */
	private void showRechargeTip() {
		ToastUtil.showShortToast("账户余额不足,请充值");
		startActivity(new Intent(this, RechargeActivity.class));
	}

	private void deselectBean(ImageView image, TextView text) {
		image.setImageResource(R.drawable.xuedou_nor);
		text.setTextColor(getResources().getColor(R.color.tv_color13));
	}

	private void selectBean(ImageView image, TextView text) {
		image.setImageResource(R.drawable.evaluation_xuedou_pre);
		text.setTextColor(getResources().getColor(R.color.tv_color11));
	}

	/**
	 * Zeroes selectedBeans as well as the visuals, so the stored choice and the icons stay in
	 * step.
	 */
	private void resetBeans() {
		selectedBeans = beanNone;
		beanIcon05.setImageResource(R.drawable.xuedou_nor);
		beanIcon08.setImageResource(R.drawable.xuedou_nor);
		beanIcon1.setImageResource(R.drawable.xuedou_nor);
		beanIcon2.setImageResource(R.drawable.xuedou_nor);
		beanIcon3.setImageResource(R.drawable.xuedou_nor);
		beanText05.setTextColor(getResources().getColor(R.color.tv_color13));
		beanText08.setTextColor(getResources().getColor(R.color.tv_color13));
		beanText1.setTextColor(getResources().getColor(R.color.tv_color13));
		beanText2.setTextColor(getResources().getColor(R.color.tv_color13));
		beanText3.setTextColor(getResources().getColor(R.color.tv_color13));
	}

	private void resetStars() {
		star1.setImageResource(R.drawable.problemdetails_bigstar_nor);
		star2.setImageResource(R.drawable.problemdetails_bigstar_nor);
		star3.setImageResource(R.drawable.problemdetails_bigstar_nor);
		star4.setImageResource(R.drawable.problemdetails_bigstar_nor);
		star5.setImageResource(R.drawable.problemdetails_bigstar_nor);

	}

	@Override
	public boolean onTouchEvent(MotionEvent touchEvent) {
		Rect area = new Rect(rootLayout.getLeft(), rootLayout.getTop(),
				rootLayout.getRight(), rootLayout.getBottom());
		boolean valide = area.contains((int) touchEvent.getX(),
				(int) touchEvent.getY());
		if (!valide) {
			AppLog.logWarning("EvaluationActivity", "点在了 区域外关闭页面");
			finish();
			return true;
		}
		return super.onTouchEvent(touchEvent);
	}

}
