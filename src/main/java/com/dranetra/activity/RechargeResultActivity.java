/*
 * Shows the outcome of a recharge attempt. The static launcher puts a success or failure type into
 * an Intent, along with either the bean count or the server's failure message. The activity reads
 * these extras back to choose the image, the texts and the button label. onCreate inflates the
 * layout into the frame, fills the views, sets up the title bar and then binds the click handlers.
 * On success the finish button posts EventBus events and closes the screen, while on failure it
 * only closes.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.FloatPromoteModel;
import com.dranetra.model.ConfigModel;

import de.greenrobot.event.EventBus;

import unnamed.CloseActivityEvent;
import unnamed.CloseEvent;
import unnamed.PreferenceStore;
import unnamed.RechargeResultPromoteCallback;
import unnamed.RechargeSucceedEvent;
import unnamed.RefreshAccountEvent;
import unnamed.StringUtil;

public class RechargeResultActivity extends ActivityFrame {
	

	public final static String INTENT_RECHARGE_TYPE = "INTENT_RECHARGE_TYPE";
	public final static String INTENT_RECHARGE_BEAN = "INTENT_RECHARGE_BEAN";
	public final static String INTENT_RECHARGE_FAILED_REASON = "INTENT_RECHARGE_FAILED_REASON";
	public final static String INTENT_FINISH_RECHARGE_SUCCEED = "INTENT_FINISH_RECHARGE_SUCCEED";
	
	
	/**
	 * Values stored under INTENT_RECHARGE_TYPE; a missing extra reads as failed.
	 */
	private final static int RECHARGE_TYPE_SUCCEED = 1;
	private final static int RECHARGE_TYPE_FAILED = 2;
	 

	
	private ImageView resultImage;
	private TextView resultText;
	private TextView descText;
	private TextView finishButton;
	
	private TextView qqText;
	
	/**
	 * Opens the result screen; on success the bean count is shown, otherwise the failure message.
	 */
	public static void start(Activity activity, boolean isSucceed,
			String bean, String serverMsg, boolean finishRechargeSucceed) {
		
		// Launch errors are printed rather than thrown, so the caller keeps running.
		try {
			
			Intent intent = new Intent(activity, RechargeResultActivity.class);
			
			// The bean count and close flag are written only on success; on failure,
			// postRechargeEvents would read the flag's default of false.
			if (isSucceed) {
				intent.putExtra(INTENT_RECHARGE_TYPE, RECHARGE_TYPE_SUCCEED);
				intent.putExtra(INTENT_RECHARGE_BEAN, bean);
				intent.putExtra(INTENT_FINISH_RECHARGE_SUCCEED, finishRechargeSucceed);
			} else {
				intent.putExtra(INTENT_RECHARGE_TYPE, RECHARGE_TYPE_FAILED);
				intent.putExtra(INTENT_RECHARGE_FAILED_REASON, serverMsg);
			}
			
			activity.startActivity(intent);
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	private String getExtraString(String name) {
		// Gives "" only when there is no intent; an absent extra still comes back as null from
		// getStringExtra.
		return getIntent() != null ? getIntent().getStringExtra(name) : "";
	}

	private void initViews(View view) {
		
		resultImage = (ImageView) view.findViewById(R.id.iv_recharge);
		resultText = (TextView) view.findViewById(R.id.tv_recharge_result);
		descText = (TextView) view.findViewById(R.id.tv_recharge_desc);
		finishButton = (TextView) view.findViewById(R.id.tv_finish_or_again);
		qqText = (TextView)view.findViewById(R.id.tv_qq);
		
		// The contact line is shown only when a non-blank QQ value is stored in preferences, with
		// the localized label put before it.
		String qq = PreferenceStore.getStringPref(ConfigModel.SP_QQ);
		if(StringUtil.isNotBlank(qq))
		{
			qqText.setText(getResources().getText(R.string.recharge_result_qq)+qq);
			qqText.setVisibility(View.VISIBLE);
		}
		else
		{
			qqText.setVisibility(View.GONE);
		}
		
		
		// Must run after the findViewById lookups above, because updateResultView writes into
		// those fields.
		updateResultView();
	}

	private int getRechargeType() {
		return getIntent() != null ? getIntent().getIntExtra(INTENT_RECHARGE_TYPE, RECHARGE_TYPE_FAILED) : RECHARGE_TYPE_FAILED;
	}
	
	private void updateResultView() {
		
		if (RECHARGE_TYPE_SUCCEED == getRechargeType()) {
			resultImage.setImageResource(R.drawable.result_cartoon);
			resultText.setText(getResources().getText(R.string.recharge_result_succeed));
			finishButton.setText(getResources().getText(R.string.recharge_result_finish));
			
			if (StringUtil.isNotBlank(getExtraString(RechargeResultActivity.INTENT_RECHARGE_BEAN))) {
				descText.setVisibility(View.VISIBLE);
				// For a bean extra of "50", the text reads "50" followed by the fixed
				// account-credited suffix.
				descText.setText(getExtraString(RechargeResultActivity.INTENT_RECHARGE_BEAN) + "学豆已经计入你的账户");
			} else {
				descText.setVisibility(View.GONE);
			}
			
			
			// A promotion is requested only on the success path; the callback receives this
			// activity.
			requestPromote();
		} else {
			resultImage.setImageResource(R.drawable.rob_subject3);	
			resultText.setText(getResources().getText(R.string.recharge_result_failed));
			finishButton.setText(getResources().getText(R.string.recharge_result_again));
			
			if (StringUtil.isNotBlank(getExtraString(RechargeResultActivity.INTENT_RECHARGE_FAILED_REASON))) {
				descText.setVisibility(View.VISIBLE);
				descText.setText(getExtraString(RechargeResultActivity.INTENT_RECHARGE_FAILED_REASON));
			} else {
				descText.setVisibility(View.GONE);
			}
		}
	}
	
	private void requestPromote() {
		RechargeResultPromoteCallback callback = new RechargeResultPromoteCallback(this, FloatPromoteModel.class);
		callback.request();
	}
	
	private void handleFinish() {
		
		if (RECHARGE_TYPE_SUCCEED == getRechargeType()) {
			
			MobclickAgent.onEvent(this, "Zfcgqd_id");	
			
			// Events are posted before finish(), which closes this screen as the last step.
			postRechargeEvents();
			finish();	
		} else {
			finish();
		}
	}
	
	private void postRechargeEvents() {
		
		try {
			
			// CloseActivityEvent is sent only when the launcher asked for it. After that,
			// RechargeSucceed, Close and RefreshAccount are posted in that order.
			if (getIntent() != null && getIntent().getBooleanExtra(INTENT_FINISH_RECHARGE_SUCCEED, false)) {
				EventBus.getDefault().post(new CloseActivityEvent());
			}
			
			EventBus.getDefault().post(new RechargeSucceedEvent());
			EventBus.getDefault().post(new CloseEvent());
			EventBus.getDefault().post(new RefreshAccountEvent());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	
	public void initViews() {
		
		View view = getLayoutInflater().inflate(R.layout.activity_recharge_result, null);
		
		if (view != null) {
			
			setFrameContent(view);
			
			initViews(view);
			onLoadData();
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		
	}

	@Override
	void onInitData() {
		
	}

	@Override
	public void onLoadData() {
		
		// titleText, titleDivider and rightText come from the ActivityFrame base; the divider and
		// right text are hidden but still take up layout space.
		titleText.setText(getString(R.string.recharge_result_title));
		titleDivider.setVisibility(View.INVISIBLE);
		rightText.setVisibility(View.INVISIBLE);
	}

	void bindViews() {
		
		leftButton.setOnClickListener(this);
		// This activity is the listener for both views; onClick tells them apart by view id.
		finishButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.bt_left:
			// The back button closes without posting recharge events, even after a success.
			finish();
			break;
			
		case R.id.tv_finish_or_again:
			handleFinish();
			break;
			

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);

		 try {

			 // initViews must run before bindViews, since finishButton is assigned there. An
			 // exception in any step is printed, and the screen is left partly set up.
			 initViews();
			 bindViews();
			 onInitData();
		 }
		 catch(Exception e) {
			 e.printStackTrace();
		 }
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one given to onPageStart in onResume.
		MobclickAgent.onPageEnd("RechargeResultActivity"); 
		MobclickAgent.onPause(this);		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RechargeResultActivity"); 
		MobclickAgent.onResume(this);
		
	}
}
