package com.dranetra.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.ClearChooseEvent;
import com.dranetra.model.PKMatchModel;

import io.rong.imkit.RongContext;

import unnamed.UserManager;
import unnamed.GetVolumeListTask;
import unnamed.PkMatchTask;
import unnamed.PkQuitTask;
import unnamed.PkRelaunchTask;
import unnamed.RoundAvatarDisplayer;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.WaitingHandler;
import unnamed.WaitingCancelConfirmListener;
import unnamed.WaitingBackClickListener;
import unnamed.WaitingKeyListener;
import unnamed.WaitingDialogDismissListener;
import unnamed.WaitingStateHandler;
import unnamed.WaitingRefreshRunnable;
import unnamed.WaitingLayoutAnimatorUpdateListener;
import unnamed.WaitingTransitionAnimatorListener;
import unnamed.WaitingLogCallback;
import unnamed.WaitingTokenCallback;
import unnamed.WaitingMatchStatusCallback;
import unnamed.PkWaitingCallback;
import unnamed.DensityUtils;

/**
 * PK等待页面
 */
public class ActivityPKWaiting extends BaseActivity implements View.OnClickListener {

    /**
     * 启动PK等待页面Activity
     */
    public static void launch(Activity activity, String gradeId, String subjectId, String volumeId, String subjectName) {
        // The extras are read back in onCreate under the same four keys; a missing key yields null
        // there.
        Intent intent = new Intent(activity, ActivityPKWaiting.class);
        intent.putExtra("GRADE_ID", gradeId);
        intent.putExtra("SUBJECT_ID", subjectId);
        intent.putExtra("SUBJECT_NAME", subjectName);
        intent.putExtra("VOLUME_ID", volumeId);
        activity.startActivity(intent);
    }

	/**
	 * These static wrappers expose private methods and handlers to the separate handler, callback
	 * and listener classes, which hold a reference to this activity.
	 */
	public static void callStartMatching(ActivityPKWaiting activity) {
		activity.startMatching();
	}

	public static void callShowMatchedUser(ActivityPKWaiting activity,
			PKMatchModel match) {
		activity.showMatchedUser(match);
	}

	public static void callShowNoMatch(ActivityPKWaiting activity) {
		activity.showNoMatch();
	}

	public static void callRequestMatchStatus(ActivityPKWaiting activity) {
		activity.requestMatchStatus();
	}

	public static void callCheckMatchState(ActivityPKWaiting activity) {
		activity.checkMatchState();
	}

	public static void callRequestRetry(ActivityPKWaiting activity) {
		activity.requestRetry();
	}

	public static void callUpdateTimer(ActivityPKWaiting activity) {
		activity.updateTimer();
	}

	public static Handler getMainHandler(ActivityPKWaiting activity) {
		return activity.mainHandler;
	}

	public static void callLayoutFlashViews(ActivityPKWaiting activity) {
		activity.layoutFlashViews();
	}

	public static Handler getFlashHandler(ActivityPKWaiting activity) {
		return activity.flashHandler;
	}

	public static void callResumeMatching(ActivityPKWaiting activity) {
		activity.resumeMatching();
	}

	/**
	 * Wall-clock time in milliseconds when the current timing run began. startTimer resets it on
	 * every start and resume.
	 */
	long startTime;
	/**
	 * Milliseconds accumulated by earlier runs before each pause. updateTimer adds it to the
	 * current run's elapsed time. showNoMatch and a retry tap reset it to 0.
	 */
	long pausedOffset = 0L;
	/**
	 * When true, updateTimer shows the retry link instead of the elapsed time.
	 */
	public boolean matchFailed = false;
	public boolean stopped = false;
	public boolean paused = false;

	ImageView myAvatar;
	TextView myName;
	ImageView opponentAvatar;
	TextView opponentName;
	LinearLayout pkUsersLayout;

	/**
	 * Both handlers are built at field initialisation with a reference to this activity.
	 * startTimer sends 8 to mainHandler, and layoutFlashViews sends 3 to flashHandler.
	 */
	private Handler mainHandler = new WaitingHandler(this);
	private Handler flashHandler = new WaitingStateHandler(this);

	public String gradeId;
	public String subjectId;
	public String volumeId;
	public String subjectName;

	TextView pkInfoView;
	TextView timeView;

	RelativeLayout rootLayout;
	ImageView flashView;

	public ImageView redView;
	public ImageView blueView;

	ImageView stageView;

	/**
	 * 10dp converted to pixels once, in onCreate.
	 */
	public int tenDpPx;

	/**
	 * Margins the red and blue markers got in layoutFlashViews, kept in public fields for other
	 * classes to read.
	 */
	public int redMarginLeft;
	public int redMarginTop;
	public int blueMarginLeft;
	public int blueMarginTop;

	/**
	 * Match identifier, set outside the shown methods. While it is blank, checkMatchState and
	 * requestRetry only send message 7, and requestMatchStatus does nothing.
	 */
	public String matchId;

	ValueAnimator shakeAnimator;

	/**
	 * Formats milliseconds as minutes:seconds with whole seconds dropped. For example, 75,300 ms
	 * is 75 s, which gives "01:15". Minutes are not capped, so 100 minutes gives "100:00".
	 */
	private String formatElapsed(long ms) {
		long totalSecs = ms / 1000;
		long mins = totalSecs / 60;
		long secs = totalSecs % 60;

		return padTwoDigits(mins) + ":" + padTwoDigits(secs);
	}

	// 按根布局尺寸（以720x1230为基准）摆放闪光与红蓝标记，布局未完成时稍后重试
	private void layoutFlashViews() {
		int w = rootLayout.getWidth();
		int h = rootLayout.getHeight();
		// Width and height are 0 until the first layout pass, so a call from onCreate usually
		// takes the retry branch below.
		if (w > 0 && h > 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flashView.getLayoutParams();
			// Sizes are scaled from a 720x1230 reference layout. With a 1080x1845 root, the flash
			// is 918x918 with a 120px top margin. Red gets margins 246,288 and blue gets 525,568,
			// because 568.5 is truncated by the int cast.
			lp.width = (int) (w * 1.0f / 720 * 612);
			lp.height = (int) (h * 1.0f / 1230 * 612);
			lp.setMargins(0, (int) (80.0f / 1230 * h), 0, 0);
			flashView.setLayoutParams(lp);

			((AnimationDrawable) flashView.getBackground()).start();

			// The flash's background must be an AnimationDrawable, or the cast above throws; the
			// animation starts before the markers are placed.
			redView = (ImageView) findViewById(R.id.iv_red);
			lp = (RelativeLayout.LayoutParams) redView.getLayoutParams();
			lp.setMargins((int) (164.0f / 720 * w),
					(int) (192.0f / 1230 * h), 0, 0);
			redView.setLayoutParams(lp);
			redMarginLeft = lp.leftMargin;
			redMarginTop = lp.topMargin;

			blueView = (ImageView) findViewById(R.id.iv_blue);
			lp = (RelativeLayout.LayoutParams) blueView.getLayoutParams();
			lp.setMargins((int) (350.0f / 720 * w),
					(int) (379.0f / 1230 * h), 0, 0);
			blueView.setLayoutParams(lp);
			blueMarginLeft = lp.leftMargin;
			blueMarginTop = lp.topMargin;

			// Sends message 3 to flashHandler half a second after the views are placed.
			flashHandler.sendEmptyMessageDelayed(3, 500);
		} else {
			// Layout not ready yet: WaitingRefreshRunnable is posted on the main looper 10 ms
			// later.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new WaitingRefreshRunnable(this), 10);
		}
	}

	private void initViews() {
		redView = (ImageView) findViewById(R.id.iv_red);
		blueView = (ImageView) findViewById(R.id.iv_blue);

		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		flashView = (ImageView) findViewById(R.id.iv_flash);
		stageView = (ImageView) findViewById(R.id.iv_stage);
		pkUsersLayout = (LinearLayout) findViewById(R.id.ll_pk_users);

		myAvatar = (ImageView) findViewById(R.id.iv_avator_my);
		myName = (TextView) findViewById(R.id.tv_name_my);
		opponentAvatar = (ImageView) findViewById(R.id.iv_avator_you);
		opponentName = (TextView) findViewById(R.id.tv_name_you);
		pkInfoView = (TextView) findViewById(R.id.tv_pk_info);
		timeView = (TextView) findViewById(R.id.tv_time);
		findViewById(R.id.bt_left).setOnClickListener(this);
		findViewById(R.id.tv_time).setOnClickListener(this);

		// The timer text only becomes clickable once showNoMatch turns it into a retry link.
		timeView.setClickable(false);

		String matchInfo = String.format(
                getResources()
				.getString(R.string.start_competitor_find),
                subjectName);
		pkInfoView.setText(matchInfo);
	}

	private String padTwoDigits(long n) {
		String text = n + "";
		// Pads only a single digit, so 7 becomes "07" while 12 and 100 stay as they are.
		if (text.length() == 1) {
			text = "0" + text;
		}
		return text;
	}

	/**
	 * When a matchId exists, sends a PkQuitTask for it, with the response going to
	 * WaitingLogCallback.
	 */
	private void requestMatchStatus() {
		if (!StringUtil.isBlank(matchId)) {
			PkQuitTask task = new PkQuitTask();
			task.setBatchId(matchId);
			task.setOnResponseListener(new WaitingLogCallback(this));
			task.request();
		}
	}

	// 无匹配后显示的内容
	private void showNoMatch() {

		// Sets matchFailed, so any later timer tick keeps showing the retry link.
		showRetryLink();

		// 计时器清0
		pausedOffset = 0L;

		pkInfoView.setText(getResources().getString(R.string.no_competitor_find));
		timeView.setText(Html.fromHtml("<u>"
				+ getResources().getString(R.string.re_release) + "</u>"));
		// Enables the tap on tv_time that restarts matching in onClick.
		timeView.setClickable(true);
	}

	private void showRetryLink() {

		// Unlike showNoMatch, this does not make the text clickable.
		matchFailed = true;

		timeView.setText(Html.fromHtml("<u>"
				+ getResources().getString(R.string.re_release) + "</u>"));
	}

	/**
	 * Records the run's start time and sends message 8 to mainHandler.
	 */
	private void startTimer() {
		startTime = System.currentTimeMillis();
		mainHandler.sendEmptyMessage(8);
	}

	private void updateTimer() {
		// A failed match freezes the display on the underlined retry text.
		if (matchFailed) {
			timeView.setText(Html.fromHtml("<u>"
					+ getResources().getString(R.string.re_release) + "</u>"));
		} else {
			long now = System.currentTimeMillis();
			String formatedStartTime = formatElapsed(now - startTime);
			// After a pause, the shown time is the current run plus pausedOffset. For example,
			// with 30 s before the pause and 5 s since resuming, it shows "00:35". The string
			// comparison leaves the text unchanged whenever both values format the same.
			if (pausedOffset != 0) {
				String paused = formatElapsed(now - startTime + pausedOffset);
				if (paused.compareTo(formatedStartTime) > 0) {
					timeView.setText(paused);
				}
			} else {
				timeView.setText(formatedStartTime);
			}
		}
	}

	private void checkMatchState() {
		// All three branches keep the same order of checks: offline shows the no-match state and a
		// toast, a blank matchId sends message 7, and otherwise the status request is sent.
		if (!CommonUtil.isNetworkAvailable(this)) {
			showNoMatch();
			ToastUtil.showLongToast("网络异常，请重试！");
		} else {
			if (StringUtil.isBlank(matchId)) {
				Message message = mainHandler.obtainMessage(7);
				message.sendToTarget();
			} else {
				// The match status request carries matchId, and its response is handled by
				// WaitingMatchStatusCallback.
				PkMatchTask task = new PkMatchTask();
				task.setBatId(matchId);
				task.setOnResponseListener(new WaitingMatchStatusCallback(this));
				task.request();
			}
		}
	}

	private void requestRetry() {
		// Same checks as checkMatchState, but the last branch sends a PkRelaunchTask request.
		if (!CommonUtil.isNetworkAvailable(this)) {
			showNoMatch();
			ToastUtil.showLongToast("网络异常，请重试！");
		} else {
			if (StringUtil.isBlank(matchId)) {
				Message message = mainHandler.obtainMessage(7);
				message.sendToTarget();
			} else {
				// PkWaitingCallback handles this response, where checkMatchState uses
				// WaitingMatchStatusCallback.
				PkRelaunchTask task = new PkRelaunchTask();
				task.setBatId(matchId);
				task.setOnResponseListener(new PkWaitingCallback(this));
				task.request();
			}
		}
	}

	/**
	 * Animates an integer from 0 to 10dp in pixels over 300 ms, with an interpolator that speeds
	 * up. Both listeners get isLeft, so they can tell which avatar is being moved. Each call
	 * replaces the animator held in shakeAnimator.
	 */
	public void shakeAvatar(final boolean isLeft) {
		try {
			shakeAnimator = new ValueAnimator();
			shakeAnimator.setDuration(300);
			int dp10 = DensityUtils.dpToPx(10.0f);
			shakeAnimator.setIntValues(0, dp10);
			shakeAnimator.setInterpolator(new AccelerateInterpolator(2));
			shakeAnimator
					.addUpdateListener(new WaitingLayoutAnimatorUpdateListener(this, isLeft));
			shakeAnimator.addListener(new WaitingTransitionAnimatorListener(this, isLeft));
			shakeAnimator.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offline, it goes straight to the no-match state. Otherwise it starts the timer before
	 * sending the request filtered by grade, subject and volume, so the clock runs while the
	 * request is pending.
	 */
	private void startMatching() {

		if (!CommonUtil.isNetworkAvailable(this)) {
			showNoMatch();
			ToastUtil.showLongToast("网络异常，请重试！");
		} else {
			startTimer();

			// start the match
			GetVolumeListTask task = new GetVolumeListTask();
			task.setFilter(gradeId, subjectId, volumeId);
			task.setOnResponseListener(new WaitingTokenCallback(this));
			task.request();
		}
	}

	/**
	 * userInfo is dereferenced without a null check. The full header image is preferred, and
	 * header_thumb is used only when header is blank. A blank name leaves the previous text in
	 * place.
	 */
	private void showMatchedUser(PKMatchModel userInfo) {

		// 显示对手头像
		if (StringUtil.isNotBlank(userInfo.header)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.head_tea_default)
					.displayer(new RoundAvatarDisplayer(0))
					.build();
			ImageLoader.getInstance().displayImage(userInfo.header,
            		opponentAvatar, options);
		} else if (StringUtil.isNotBlank(userInfo.header_thumb)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.head_tea_default)
					.displayer(new RoundAvatarDisplayer(0))
					.build();
			ImageLoader.getInstance().displayImage(userInfo.header_thumb,
					opponentAvatar, options);
		}

		if (StringUtil.isNotBlank(userInfo.name)) {
			opponentName.setText(userInfo.name);
		}

		pkInfoView.setText(getResources().getString(R.string.competitor_find));

		// 匹配中的时候不能点击时间
		timeView.setClickable(false);
		timeView.setVisibility(View.INVISIBLE);

		// Three seconds after the opponent is shown, message 9 is sent to mainHandler with the
		// match model attached.
		Message message = mainHandler.obtainMessage(
				9, userInfo);
		mainHandler.sendMessageDelayed(message, 3000);

	}

	/**
	 * Shows the current user's name and round avatar, each only when non-blank. Errors from the
	 * image loader are printed and ignored.
	 */
	private void loadUserInfo() {
		if (StringUtil.isNotBlank(UserManager.getInstance().getName())) {
			myName.setText(UserManager.getInstance().getName());
		}

		if (StringUtil.isNotBlank(UserManager.getInstance().getHeaderUrl())) {
			try {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.head_tea_default)
						.displayer(new RoundAvatarDisplayer(0))
						.build();
                ImageLoader.getInstance().displayImage(UserManager.getInstance()
                		.getHeaderUrl(), myAvatar, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
            MobclickAgent.onEvent(this, "selectopponent_back");
            // 弹出对话框提示用户是否要退出匹配
            showExitDialog();
			break;

		case R.id.tv_time:
			// Reached only after showNoMatch made the time text clickable; the tap starts the
			// search over.
			String matchInfo = String.format(
	                getResources().getString(
					R.string.start_competitor_find), subjectName
	                );
			pkInfoView.setText(matchInfo);
			// 匹配中的时候不能点击时间
			timeView.setClickable(false);

			// 重新匹配，复位失败与暂停标记
			matchFailed = false;
			paused = false;
			// Message 3 is sent to mainHandler after the flags are cleared, so handling code sees
			// matchFailed and paused as false.
			mainHandler.obtainMessage(3)
					.sendToTarget();

			// 重来的时间，从0开始
			pausedOffset = 0L;
			// pausedOffset was cleared just above, so the restarted clock counts from 00:00.
			startTimer();

			break;
		default:
			break;
		}
	}

	/**
	 * Opens a confirm-exit dialog and pauses the timer while it is shown. Cancel, confirm, key
	 * presses and dismissal are each handled by a separate listener class.
	 */
	private void showExitDialog() {
		// 弹框确认是否退出

		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// show() comes before setContentView on the window, because AlertDialog installs its own
		// content when it is shown, which would replace a layout set earlier.
		dlg.show();

		// 弹框期间暂停计时
		pauseTimer();

		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 宽高自适应
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 居中
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);

		LayoutInflater factory = LayoutInflater.from(this);
		final View v = factory.inflate(R.layout.dialog_pk, null);

		// 内容区
		TextView content = (TextView) v.findViewById(R.id.tv_content);
		content.setText("确定现在退出吗？");

		// 按钮区
		TextView confirm = (TextView) v.findViewById(R.id.tv_submit);
		confirm.setText("确定");

		// 将自定义的布局文件设置给dialog
		window.setContentView(v);

		// 点击区域外dialog不消失
		dlg.setCanceledOnTouchOutside(false);

		// 取消按钮
		TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
		// Only the cancel listener gets the dialog; the confirm, key and dismiss listeners get
		// only the activity.
		cancel.setOnClickListener(new WaitingCancelConfirmListener(this,
				dlg));
		confirm.setOnClickListener(new WaitingBackClickListener(this));

		dlg.setOnKeyListener(new WaitingKeyListener(this));

		// onDismiss事件，处理继续计时
		dlg.setOnDismissListener(new WaitingDialogDismissListener(this));
	}

	/**
	 * Marks the run as stopped and paused, and adds this run's elapsed time to pausedOffset.
	 * Repeated pauses keep accumulating until showNoMatch or a retry resets the offset.
	 */
	private void pauseTimer() {
		stopped = true;
		paused = true;
		pausedOffset += System.currentTimeMillis() - startTime;
	}

	/**
	 * Clears stopped, sends message 13 to mainHandler, and starts a new run whose time is added to
	 * the stored pausedOffset.
	 */
	private void resumeMatching() {
		stopped = false;
		Message message = mainHandler
				.obtainMessage(13);
		message.sendToTarget();

		startTimer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit dialog instead of leaving directly. The method returns false
		// for every key without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}

	@Override
	public void finish() {
		// Both flags are set before finishing, so a later timer tick shows the retry text instead
		// of a running time.
		matchFailed = true;
		stopped = true;
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		tenDpPx = DensityUtils.dpToPx(10.0f);

		// The extras must be read before initViews, which formats subjectName into the searching
		// text.
		if (getIntent() != null) {
			subjectName = getIntent().getStringExtra("SUBJECT_NAME");
			gradeId = getIntent().getStringExtra("GRADE_ID");
			subjectId = getIntent().getStringExtra("SUBJECT_ID");
			volumeId = getIntent().getStringExtra("VOLUME_ID");
		}

		setContentView(R.layout.activity_pk_waiting);

		initViews();
		loadUserInfo();
		// Runs right after setContentView, when the root usually has no size yet, so placement
		// normally happens through the delayed retry.
		layoutFlashViews();

		// Posts a ClearChooseEvent on the Rong IM event bus.
		RongContext.getInstance().getEventBus().post(new ClearChooseEvent());

		// Sends message 7 to mainHandler, the same message checkMatchState and requestRetry send
		// when matchId is blank.
		mainHandler.obtainMessage(7).sendToTarget();

	}
}
