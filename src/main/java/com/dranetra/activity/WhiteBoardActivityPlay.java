package com.dranetra.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minobex.digitalpen.demo.Pen101DrawActivity;
import com.minobex.digitalpen.demo.PenChatData;
import com.minobex.digitalpen.demo.TouchImageView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.fragments.MicroChatDetailFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ChatMessage;
import unnamed.LoadFailDismissListener;
import unnamed.PanelAnimationListener;
import unnamed.PenChatHandler;
import unnamed.PenPlayCallback;
import unnamed.PenProgressHandler;
import unnamed.PlayBackClickListener;
import unnamed.PlayDataCallback;
import unnamed.PlayDismissClickListener;
import unnamed.PlayExitClickListener;
import unnamed.PlayStartClickListener;
import unnamed.PlayStateHandler;
import unnamed.ControlAnimationListener;
import unnamed.ToolbarAnimationListener;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.VoiceRecord;
import unnamed.VoiceUploader;
import unnamed.WhiteBoardImageAdapter;

public class WhiteBoardActivityPlay extends BaseActivity implements
		View.OnClickListener {
	TouchImageView playerView;
	public SeekBar progressSeekBar;
	ListView questionList;
	public TextView currentTimeView;
	public TextView totalTimeView;
	public ImageView playButton;
	ImageView chatButton;
	public WhiteBoardImageAdapter questionAdapter;
	public RelativeLayout topLayout;
	public RelativeLayout bottomLayout;
	public RelativeLayout rightLayout;
	/**
	 * Starts true because the top and bottom bars are visible when the layout loads; toggleBars
	 * flips it.
	 */
	private boolean barsShown = true;
	/**
	 * Starts false because the chat panel starts hidden; toggleChatPanel flips it.
	 */
	private boolean chatPanelShown = false;
	public String tutorName;
	public String tutorAvatar;
	/**
	 * Stays null until loadTutorData finds a matching local record; sendChatData and sendMessage
	 * check it before use.
	 */
	public VoiceRecord playInfo;
	
	private String tutorId;

	/**
	 * Created in onCreate before bindViews, which calls initView on it; the null checks in
	 * onBackPressed, onDestroy and onPause cover the time before that.
	 */
	public Pen101DrawActivity penPlayer = null;

	/**
	 * Each handler is built at field initialisation with a reference to this activity.
	 */
	public Handler dataHandler = new PenProgressHandler(this);

	public Handler timeHandler = new PenChatHandler(this);

	public Handler playHandler = new PlayStateHandler(this);

	/**
	 * 聊天消息
	 * 
	 * @param chat
	 */
	private void sendChatData(PenChatData chat) {
		String mContent, author, author_head, user_id;
		// Concatenating with an empty string yields a String, which is compared against the
		// record's parent and teacher ids below.
		user_id = chat.getUser_id() + "";
		mContent = chat.getContext();
		if (user_id != null && playInfo != null) {
			// The sender id is matched against the parent first and the teacher second; an
			// unmatched id gets a null name and avatar.
			if (playInfo.parentId != null && user_id.equals(playInfo.parentId)) { // 家长问题

				author = playInfo.parentName;
				author_head = playInfo.parentAvatar;
			} else if (playInfo.teacherId != null && user_id.equals(playInfo.teacherId)) {// 老师回答
				author = playInfo.teacherName;
				author_head = playInfo.teacherAvatar;
			} else {
				author = null;
				author_head = null;
			}
		} else {
			author = null;
			author_head = null;
		}

		MicroChatDetailFragment detail = (MicroChatDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.chat_detail);
		ChatMessage msg = new ChatMessage();
		// Only the sender id, content, send time, avatar and name vary; the other fields are fixed
		// literals, the same as in sendMessage.
		msg.conversationType = "434";
		msg.targetId = "343";
		msg.messageId = "3434";
		msg.senderUserId = user_id;
		msg.receivedStatus = "4343";
		msg.receivedTime = 0;
		msg.sentStatus = 1;
		msg.sentTime = System.currentTimeMillis();
		msg.content = mContent;
		msg.extra = "";
		msg.objectName = "RC:TxtMsg";
		msg.portraitUri = author_head;
		msg.userInfo = msg.new Sender();
		msg.userInfo.portraitUri = author_head;
		msg.userInfo.userId = "sdf";
		msg.userInfo.name = author;
		// If the chat_detail fragment is not attached, the message is dropped.
		if (detail != null) {
			if (playInfo != null) {
				// Passes the parent id to addTextItem before adding each message.
				detail.addTextItem(playInfo.parentId);
			}

			detail.addItem(msg);
		}
	}

	// 供外部回调类调用
	public static void callLoadTutorData(WhiteBoardActivityPlay play) {
		play.loadTutorData();
	}

	public static void callSendChatData(WhiteBoardActivityPlay play, PenChatData chat) {
		play.sendChatData(chat);
	}

	public static void callSendMessage(WhiteBoardActivityPlay play, String author,
			String user_id, String author_head, String mContent) {
		play.sendMessage(author, user_id, author_head, mContent);
	}

	private void sendMessage(String author, String user_id, String author_head,
			String mContent) {
		// Builds the same message as sendChatData, but with the author given by the caller, and
		// adds it as a one-element list through addItems.
		MicroChatDetailFragment detail = (MicroChatDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.chat_detail);
		LinkedList<ChatMessage> list = new LinkedList<ChatMessage>();
		ChatMessage msg = new ChatMessage();
		msg.conversationType = "434";
		msg.targetId = "343";
		msg.messageId = "3434";
		msg.senderUserId = user_id;
		msg.receivedStatus = "4343";
		msg.receivedTime = 0;
		msg.sentStatus = 1;
		msg.sentTime = System.currentTimeMillis();
		msg.content = mContent;
		msg.extra = "";
		msg.objectName = "RC:TxtMsg";
		msg.portraitUri = author_head;
		msg.userInfo = msg.new Sender();
		msg.userInfo.portraitUri = author_head;
		msg.userInfo.userId = "sdf";
		msg.userInfo.name = author;
		list.add(msg);
		if (detail != null) {
			if (playInfo != null) {
				detail.addTextItem(playInfo.parentId);
			}

			detail.addItems(list);
		}
	}

	public static void callShowLoadFailedDialog(WhiteBoardActivityPlay play) {
		play.showLoadFailedDialog();
	}

	/**
	 * 2g 3g 流量提示
	 */
	private void showMobileDataDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown first, then its window is sized and its content replaced by the
		// inflated layout.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = getDialogWidth();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_default,
				null);
		((TextView) v.findViewById(R.id.tv_content)).setText("正在使用手机" + "流量，"
				+ "确定继续播放吗？");
		((TextView) v.findViewById(R.id.tv_submit)).setText("确定");
		window.setContentView(v);
		// Outside taps are disabled, so the dialog closes only through one of its two buttons.
		dialog.setCanceledOnTouchOutside(false);
		v.findViewById(R.id.tv_cancel).setOnClickListener(
				new PlayDismissClickListener(this, dialog));
		v.findViewById(R.id.tv_submit).setOnClickListener(
				new PlayStartClickListener(this, dialog));
	}

	public static boolean isChatPanelShown(WhiteBoardActivityPlay play) {
		return play.chatPanelShown;
	}

	/**
	 * 从本地加载白板数据，本地没有时下载数据
	 */
	private void loadTutorData() {
		Intent intent = getIntent();
		tutorId = intent.getStringExtra("tutor_id");
		VoiceUploader uploader = new VoiceUploader(this);
		List<VoiceRecord> records = uploader.loadRecords();
		boolean hasLocalRecord = false;
		// The first record with a matching tutorId wins; the break stops the scan and playback
		// starts from its pen-data and voice paths.
		if (records != null && records.size() > 0) {
			for (VoiceRecord record : records) {
				if (record.tutorId != null && record.tutorId.equals(tutorId)) {
					hasLocalRecord = true;
					playInfo = record;
					penPlayer.doPlay(record.penDataPath, record.voicePath);
					break;
				}
			}
		}
		
		// With no local match, a download starts and a progress dialog is shown; the dialog is
		// handed to the PlayDataCallback set on the uploader.
		if (!hasLocalRecord) {
			tutorId = intent.getStringExtra("tutor_id");
			uploader = new VoiceUploader(this);
			uploader.startDownload(1, tutorId);
			ProgressDialog dialog = ProgressDialog.show(this, "", "加载中，请稍后……");
			dialog.show();
			uploader.setListener(new PlayDataCallback(this, dialog));
		}
	}

	public static boolean isBarsShown(WhiteBoardActivityPlay play) {
		return play.barsShown;
	}

	/**
	 * 数据加载失败
	 */
	private void showLoadFailedDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The width is the screen height minus 40 dp on each side, computed here without
		// getDialogWidth.
		int width = CommonUtil.getScreenHeight(this)
				- CommonUtil.dipToPx(this, 40.0F) * 2;
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = width;
		params.height = height;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		window.setAttributes(params);

		View v = LayoutInflater.from(this).inflate(R.layout.dialog_default1,
				null);
		window.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) v.findViewById(R.id.tv_content)).setText("内容加载失败，请退出重试。");
		v.findViewById(R.id.tv_submit).setOnClickListener(
				new LoadFailDismissListener(this, dialog));
	}

	private void bindViews() {
		playerView = (TouchImageView) findViewById(R.id.tiv_player);
		progressSeekBar = (SeekBar) findViewById(R.id.progress);
		questionList = (ListView) findViewById(R.id.lv_question);
		currentTimeView = (TextView) findViewById(R.id.tv_current_time);
		totalTimeView = (TextView) findViewById(R.id.tv_total_time);
		playButton = (ImageView) findViewById(R.id.iv_play);
		chatButton = (ImageView) findViewById(R.id.iv_chat);
		topLayout = (RelativeLayout) findViewById(R.id.rl_top_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
		rightLayout = (RelativeLayout) findViewById(R.id.rl_right_layout);
		
		penPlayer.initView(playerView, null);
	}

	private void bindListeners() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.rl_player_layout).setOnClickListener(this);
		playButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		progressSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
	}

	private void initQuestionList() {
		ArrayList<String> list = new ArrayList<String>();
		questionAdapter = new WhiteBoardImageAdapter(this, list);
		questionList.setAdapter(questionAdapter);
	}

	/**
	 * 获取对话框的长度
	 */
	private int getDialogWidth() {
		int width;
		int screenWidth = CommonUtil.getScreenWidth(this);
		int screenHeight = CommonUtil.getScreenHeight(this);
		// Uses the shorter screen side minus 40 dp per side, e.g. 1920x1080 at density 2 gives
		// 1080 - 160 = 920 px.
		if (screenWidth > screenHeight) { // 横屏
			width = screenHeight
					- 2 * CommonUtil.dipToPx(this, 40.0F);
		} else {
			width = screenWidth
					- 2 * CommonUtil.dipToPx(this, 40.0F);
		}

		return width;
	}

	private void showExitDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int width = getDialogWidth();
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = width;
		params.height = height;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_default,
				null);
		window.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) v.findViewById(R.id.tv_content)).setText("确定退出吗？");
		v.findViewById(R.id.tv_cancel).setOnClickListener(
				new PlayBackClickListener(this, dialog));
		v.findViewById(R.id.tv_submit).setOnClickListener(
				new PlayExitClickListener(this, dialog));
	}

	/**
	 * 转换时间提示
	 */
	public String formatTime(int time) {
		String timeStr = "0";
		// Converts milliseconds to a zero-padded "mm:ss", e.g. 125000 gives 2 min and 5 s, so
		// "02:05"; zero or a negative time gives "0", and minutes above 99 are printed in full,
		// e.g. "100:00".
		if (time > 0) {
			int minutes = time / (1000) / 60;
			String minute = minutes < 10 ? "0" + minutes : minutes + "";
			int seconds = time / (1000) % 60;
			String second = seconds < 10 ? "0" + seconds : seconds + "";
			timeStr = minute + ":" + second;
		}
		return timeStr;
	}

	public void toggleChatPanel() {
		// The flag is flipped first, so it selects the show animation when the panel is about to
		// appear.
		chatPanelShown = !chatPanelShown;
		Animation chatAnim = AnimationUtils.loadAnimation(this,
				chatPanelShown ? R.anim.weimu_right : R.anim.weimu_right2);
		chatAnim.setAnimationListener(new ControlAnimationListener(this));
		// The panel is made visible before the show animation; this method never hides it, and the
		// hide path only runs the animation with its listener.
		if (chatPanelShown) {
			rightLayout.setVisibility(View.VISIBLE);
		}
		rightLayout.startAnimation(chatAnim);
	}

	public void toggleBars() {
		barsShown = !barsShown;
		// Both bars are made visible before their show animations; like toggleChatPanel, this
		// never hides them itself.
		if (barsShown) {
			topLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		}

		Animation toolbarAnim = AnimationUtils.loadAnimation(this,
				barsShown ? R.anim.weimu_shang : R.anim.weimu_shang2);
		toolbarAnim.setAnimationListener(new ToolbarAnimationListener(this));
		topLayout.startAnimation(toolbarAnim);

		Animation panelAnim = AnimationUtils.loadAnimation(this,
				barsShown ? R.anim.weimu_xia : R.anim.weimu_xia2);
		panelAnim.setAnimationListener(new PanelAnimationListener(this));
		bottomLayout.startAnimation(panelAnim);
	}

	@Override
	public void onBackPressed() {
		// Stops playback after the default back handling, when the player exists.
		super.onBackPressed();
		if (penPlayer != null) {
			penPlayer.stopPlay();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			showExitDialog();
			break;
		case R.id.rl_player_layout:
			toggleBars();
			break;
		case R.id.iv_play:
			// State 2 resumes and state 1 pauses; every branch, including any other state, sends
			// message 0 to playHandler.
			int state = penPlayer.getPlayState();
			// 2：暂停中，1：播放中
			if (state == 2) {
				penPlayer.countinuePlay();
				playHandler.sendEmptyMessage(0);
			} else if (state == 1) {
				penPlayer.doPause();
				playHandler.sendEmptyMessage(0);
			} else {
				playHandler.sendEmptyMessage(0);
			}
			break;
		case R.id.iv_chat:
			toggleChatPanel();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, the same constraint as in any Activity.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_white_board_play);

		// The player must exist before bindViews, because bindViews calls penPlayer.initView.
		penPlayer = new Pen101DrawActivity(this, false);
		penPlayer.onCreate();
		
		bindViews();
		bindListeners();
		initQuestionList();
		penPlayer.setOtherMsgCallback(new PenPlayCallback(this));

		// With no network only a toast is shown; on mobile data loading is not started here but
		// left to the dialog's buttons; only Wi-Fi loads immediately.
		if (!CommonUtil.isNetworkAvailable(this)) {
			ToastUtil.showThrottledToast("网络不给力，请稍后再试！", 1000);
		} else if (!CommonUtil.isWifiConnected(this)) {
			showMobileDataDialog();
		} else {
			loadTutorData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (penPlayer != null) {
			// Releases the player after the activity's own teardown.
			penPlayer.onDestroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit confirmation; the method returns false for every key and
		// does not call super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WhiteBoardActivityPlay");
		MobclickAgent.onPause(this);
		// Pauses only when playing (state 1) and notifies playHandler, so returning to the
		// activity does not resume playback on its own.
		if (penPlayer != null && penPlayer.getPlayState() == 1) {
			penPlayer.doPause();
			playHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WhiteBoardActivityPlay");
		MobclickAgent.onResume(this);
	}

	class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		int progress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Records the latest progress value; the seek itself uses the bar's value when the
			// drag ends.
			this.progress = progress;
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			long data = seekBar.getProgress();
			// The player is repositioned only when the user releases the thumb, not during the
			// drag.
			penPlayer.initPendata(seekBar.getProgress());
			seekBar.setProgress(seekBar.getProgress());
		}
	}
}
