/*
 * Shows a month calendar of sign-in days with a streak count and lets the user sign in for today.
 * onCreate inflates and binds the views, then requests the current month's sign-in info. The
 * arrows page the DateSelectView, and its onMonthChanged callback clears the highlights and
 * requests that month. Both requests use this activity as the callback and show a cancellable
 * dialog; onSuccess sends request code 1 to handleSignInfo and 2 to handleSignResult. A successful
 * sign-in disables the button, asks for the month again and posts UserInfoChangedEvent.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.TaskSigninInfoModel;
import com.dranetra.views.BeanProgressBar;
import com.dranetra.views.date.DateSelectView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.UserInfoChangedEvent;
import unnamed.ResultCallback;
import unnamed.SignInInfoTask;
import unnamed.SignInTask;
import unnamed.DialogManager;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.SignCalendarDialogCancelListener;
import unnamed.SignCalendarCancelListener;

/**
 * 签到
 */
public class SignCalendarActivity extends ActivityFrame implements ResultCallback, DateSelectView.MonthChangeListener {
	// 赚呗进度
	BeanProgressBar beanProgress;
	// 日历视图
	DateSelectView calendarView;
	// 月份
	TextView monthText;
	// 签到计数
	TextView signCountText;
	// 签到
	TextView signInButton;

	ScrollView container;

	// 处理签到信息
	private <T> void handleSignInfo(T result) {
		// The streak count drives both the counter text and the progress bar, and signInDays sets
		// the highlighted days. Nothing in this class enables the sign-in button again, so once
		// today is found in a month's list the button stays disabled while other months are
		// browsed.
		if (result != null && result instanceof TaskSigninInfoModel) {
			TaskSigninInfoModel signInfo = (TaskSigninInfoModel) result;
			signCountText.setText(signInfo.serial + "");
			beanProgress.setSignDays(signInfo.serial);
			container.setVisibility(View.VISIBLE);
			calendarView.setHightLightItem(signInfo.signInDays);
			if (signInButton.isEnabled()) {
				if(hasSignedIn(signInfo.signInDays, signInfo.nowdate)) {
					signInButton.setEnabled(false);
					signInButton.setText("已签到");
				}
			}
			container.setVisibility(View.VISIBLE);
		}
	}

	// 请求月签到信息
	private void requestMonthSigns(int year, int month) {
		SignInInfoTask task = new SignInInfoTask();
		task.setOnResponseListener(this);
		// The dialog is shown before the request is sent. onSuccess dismisses it before handling
		// the result.
		DialogManager.getInstance().showWithCancelListener(this, new SignCalendarDialogCancelListener(this, task));
		task.setAction(1);
		// Year 0 sends the request with no date. Otherwise a month below 10 gets a leading zero,
		// so the string is always the year followed by two month digits, e.g. month 7 becomes "07"
		// and month 11 stays "11".
		if (year != 0) {
			task.setDate(month < 10 ? ("" + year + "0" + month) : ("" + year + month));
		}
		task.request();
	}

	// 处理签到
	private <T> void handleSignResult(T resutl) {
		if (resutl != null && resutl instanceof SignInTask.SignInResult) {
			SignInTask.SignInResult signInResult = (SignInTask.SignInResult) resutl;
			// A code equal to ApiConstants.zeroString means success; any other code shows the
			// server's message and leaves the button as it was.
			if (ApiConstants.zeroString.equals(signInResult.code)) {
				ToastUtil.showLongToast("签到成功");
				signInButton.setEnabled(false);
				signInButton.setText("已签到");
				// Passing 0, 0 asks for the month with no date set, the same request made at
				// startup.
				requestMonthSigns(0, 0);
				EventBus.getDefault().post(new UserInfoChangedEvent());
			} else {
				ToastUtil.showLongToast(signInResult.message);
			}
		}
	}

	// 请求签到
	private void requestSignIn() {
		SignInTask task = new SignInTask();
		DialogManager.getInstance().showWithCancelListener(this, new SignCalendarCancelListener(this, task));
		task.setAction(2);
		task.setOnResponseListener(this);
		task.request();
	}

	public void initViews() {
		View view = getLayoutInflater().inflate(R.layout.activity_sign_in, null);
		if (view != null) {
			setFrameContent(view);
			findViewById(view);
			onLoadData();
		}
	}

	@Override
	public void onMonthChanged(int year, int month) {
		// The month is shown without padding, unlike the zero-padded date that requestMonthSigns
		// sends.
		monthText.setText(year + "年" + month + "月");
		// The month's pages are already rebuilt (that is what tells this listener): the marks are
		// cleared before the new month's sign-in days are requested.
		calendarView.clearHighlight();
		requestMonthSigns(year, month);
	}

	@Override
	public void handleMessage(Message msg) {
	}

	/**
	 * 今天是否已签到
	 * 
	 * @param signInDaysList 已签到日期
	 * @param nowdate 当前日期
	 * @return
	 */
	public boolean hasSignedIn(List<String> signInDaysList,String nowdate){
		// Linear scan that stops at the first match; a null list gives false. Matching relies on
		// StringUtil.isStringEqual, so nowdate must be in the same format as the list entries.
		boolean signedIn = false;
		if (signInDaysList != null) {
			for (int i = 0; i < signInDaysList.size(); i++) {
				if (StringUtil.isStringEqual(nowdate, signInDaysList.get(i))) {
					signedIn = true;
					break;
				}
			}
		}
		return signedIn;
	}

	@Override
	void onInitData() {
		requestMonthSigns(0, 0);
	}

	@Override
	public void onLoadData() {
		titleText.setText(getString(R.string.sign_calendar));
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
	}

	public void findViewById(View root) {
		beanProgress = (BeanProgressBar) root.findViewById(R.id.bpb_bean_progress);
		calendarView = (DateSelectView) root.findViewById(R.id.dsv_select_date);
		calendarView.setMonthChangeListener(this);
		container = (ScrollView) root.findViewById(R.id.sv_calendar_container);

		monthText = (TextView) root.findViewById(R.id.tv_current_month);
		signCountText = (TextView) root.findViewById(R.id.tv_sign_in_count);
		signInButton = (TextView) root.findViewById(R.id.tv_sign_in);

		root.findViewById(R.id.iv_arrow_pre).setOnClickListener(this);
		root.findViewById(R.id.iv_arrow_next).setOnClickListener(this);
		root.findViewById(R.id.tv_sign_in).setOnClickListener(this);

		// Calendar.MONTH counts from 0, so 1 is added; for example MONTH 0 is shown as month 1.
		// This first label comes from the device clock, and later labels come from onMonthChanged.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		monthText.setText(year + "年" + month + "月");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_arrow_pre:
			calendarView.showPreviousMonth();
			break;
		case R.id.iv_arrow_next:
			calendarView.showNextMonth();
			break;
		case R.id.tv_sign_in:
			CommonUtil.disableClickTemporarily(v);
			MobclickAgent.onEvent(this, "sign_in");
			requestSignIn();
			break;
		default:
			break;
		}
		// Every click, including ids not handled in the switch, is also passed to
		// ActivityFrame.onClick.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		onInitData();
	}

	@Override
	public void onError(Exception exception) {
		// Only the dialog is closed; the button text, the highlights and the counter keep their
		// current state.
		DialogManager.getInstance().dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SignCalendarActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("SignCalendarActivity"); 
		super.onResume();
	}

	@Override
	public <T> void onSuccess(T result, int requestCode) {
		// Dismissed before handling, so the dialog closes even when handling the result throws,
		// and a dialog shown while handling stays open.
		DialogManager.getInstance().dismiss();
		try {
			// Codes 1 and 2 are the same numbers that requestMonthSigns and requestSignIn pass to
			// setAction; any other code is ignored.
			switch (requestCode) {
			case 1:
				handleSignInfo(result);
				break;
			case 2:
				handleSignResult(result);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
