/*
 * Shows a submitted micro-guidance request, identified by the tutor_id extra, with its text, price
 * line and image, and lets the student cancel it. Without tutor_id the screen closes at once
 * through super.finish; otherwise the id is stored in the send_tutor_id preference until onDestroy
 * blanks it. initViews schedules message 1 on statusHandler after one second, and bindViews
 * requests the tutor info that bindTutorData later draws once tutorInfo is set. finish() is
 * overridden so that, until finished is true, closing shows a confirm-cancel dialog; the bus event
 * handlers and the no-id path call super.finish to skip it. Static accessors give outside classes
 * read and write access to this state.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import unnamed.CommonUtil;
import com.dranetra.model.TutorConfigModel;
import com.dranetra.model.TutorInfoModel;

import io.rong.imkit.RongContext;

import unnamed.UserManager;
import unnamed.DialogManager;
import unnamed.PreferenceStore;
import unnamed.KickedOfflineEvent;
import unnamed.RefreshEvent;
import unnamed.GuidanceStatusHandler;
import unnamed.TutorInfoLoadCallback;
import unnamed.GuidanceDialogDismissListener;
import unnamed.GuidanceConfirmCancelListener;
import unnamed.GuidanceEventPostListener;
import unnamed.GuidanceCancelCallback;

public class MicroGuidanceDetailActivity extends ActivityFrame {

	private ImageView headImageView1;//第一个layout的用户头像
	private TextView contentTextView;//第一个layout的辅导内容
	private ImageView headImageView2;//第二个layout的用户头像
	private TextView priceTextView;//第二个layout的辅导内容
	private View imageLayout;//第三个layout
	private ImageView headImageView3;//第三个layout的用户头像
	private ImageView contentImageView;//第三个layout的内容图片
	private TextView teacherNumView;//已有老师数量
	
	private String content;
	private String priceText;
	
	private String tutorId;
	
	/**
	 * While false, the overridden finish() asks for confirmation instead of closing; onDestroy and
	 * setFinished set it.
	 */
	private boolean finished;//是否该整个页面的事已经完成
	/**
	 * Cleared at the end of bindTutorData, so it stays true until tutor data has been drawn once.
	 */
	private boolean firstLoad = true;//是否是第一次加载
	
	private TutorInfoModel tutorInfo;
	private TutorConfigModel tutorConfig;
	
	private Handler statusHandler = new GuidanceStatusHandler(this);
	
	/**
	 * Read through getCounter and changed only through incrementCounter.
	 */
	private int counter;//计数器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tutorId = getIntent().getStringExtra("tutor_id");
		// bindTutorData reads tutorTime from this, so it must be non-null by then.
		tutorConfig = (TutorConfigModel) getIntent().getSerializableExtra("tutor_config_model");
		if(tutorId == null){
			// super.finish bypasses the overridden finish(), so no confirm dialog appears when no
			// tutor_id was passed.
			super.finish();
		}else{
			PreferenceStore.putStringPref("send_tutor_id", tutorId);
			RongContext.getInstance().getEventBus().register(this);
			initViews();
			onInitData();
			onLoadData();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RongContext.getInstance().getEventBus().unregister(this);
		// Set in onDestroy so that any later finish() call goes straight to super.finish.
		finished = true;
		// Overwrites the stored id with an empty string rather than removing the key.
		PreferenceStore.putStringPref("send_tutor_id", "");
	}
	
	/**
	 * Requires tutorInfo and tutorConfig to be non-null.
	 */
	private void bindTutorData(){
		content = tutorInfo.content;
		if(TextUtils.isEmpty(content)){
			// Null or empty content is replaced by a default request line, and the field keeps
			// that replacement for getContent.
			content = "请老师给讲讲这个题目，谢谢！";
		}
		contentTextView.setText(content);
		// For price 20 and tutorTime 10 this builds "此辅导价格为20学豆，请尽量在10分钟内完成辅导。", kept in priceText
		// for getPriceText.
		priceText = "此辅导价格为" + tutorInfo.price + "学豆，请尽量在" + tutorConfig.tutorTime + "分钟内完成辅导。";
		priceTextView.setText(priceText);
		// Every avatar view shows the current user's header URL, not one taken from tutorInfo.
		ImageLoader.getInstance().displayImage(UserManager.getInstance().getHeaderUrl(), headImageView1);
		ImageLoader.getInstance().displayImage(UserManager.getInstance().getHeaderUrl(), headImageView2);
		if(TextUtils.isEmpty(tutorInfo.image)){
			// INVISIBLE hides the image row but keeps its space in the layout; no image is
			// requested in that case.
			imageLayout.setVisibility(View.INVISIBLE);
		}else{
			ImageLoader.getInstance().displayImage(UserManager.getInstance().getHeaderUrl(), headImageView3);
			ImageLoader.getInstance().displayImage(tutorInfo.image, contentImageView);
		}

		firstLoad = false;
	}
	
	public void initViews() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_microguidance_detail, null);
		setFrameContent(view);
		headImageView1 = (ImageView) view.findViewById(R.id.iv_head_1);
		contentTextView = (TextView) view.findViewById(R.id.tv_content_1);
		headImageView2 = (ImageView) view.findViewById(R.id.iv_head_2);
		priceTextView = (TextView) view.findViewById(R.id.tv_content_2);
		imageLayout = view.findViewById(R.id.rl_content3);
		headImageView3 = (ImageView) view.findViewById(R.id.iv_head_3);
		contentImageView = (ImageView) view.findViewById(R.id.iv_content_3);
		teacherNumView = (TextView) view.findViewById(R.id.tv_teacher_num);
		// Posted after every view field is assigned, so whatever GuidanceStatusHandler runs a
		// second later finds them set.
		statusHandler.sendEmptyMessageDelayed(1, 1000);
	}

	@Override
	public void onLoadData() {
		titleText.setText("辅导详情");
		rightText.setText("取消");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(MicroGuidanceDetailActivity.this);
	}

	public void bindViews(){
		// Only starts the tutor info request; drawing happens later through bindTutorData.
		new TutorInfoLoadCallback(MicroGuidanceDetailActivity.this, tutorId).request();
	}
	
	void onFinished(){
		// Built after show() with the same width rule as showClosedDialog; outside taps are
		// ignored, so the choice comes from the cancel or submit listener or the back key.
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = CommonUtil.getScreenWidth(this) - 2 * CommonUtil.dipToPx(this, 40);
		layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		window.setAttributes(layoutParams);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_default, null);
		((TextView) dialogView.findViewById(R.id.tv_content)).setText("确定取消此次辅导吗？");
		((TextView) dialogView.findViewById(R.id.tv_submit)).setText("确定");
		window.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
		dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new GuidanceDialogDismissListener(MicroGuidanceDetailActivity.this, dialog));
		dialogView.findViewById(R.id.tv_submit).setOnClickListener(new GuidanceConfirmCancelListener(MicroGuidanceDetailActivity.this, dialog));
	}
	
	@Override
	public void finish(){
		// Every caller of this finish(), including onClick, gets the confirm dialog until finished
		// is true.
		if(finished){
			super.finish();
		}else{
			onFinished();
		}
	}
	
	/**
	 * 当该微辅导被关闭时，弹出这个框
	 */
	public void showClosedDialog(){
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = CommonUtil.getScreenWidth(this) - 2 * CommonUtil.dipToPx(this, 40);
		layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		window.setAttributes(layoutParams);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_default1, null);
		((TextView) dialogView.findViewById(R.id.tv_content)).setText("因辅导被多名老师举报已关闭");
		((TextView) dialogView.findViewById(R.id.tv_submit)).setText("知道了");
		window.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
		// Unlike the cancel dialog this one also ignores the back key, so its single button,
		// handled by GuidanceEventPostListener, is the only way to close it.
		dialog.setCancelable(false);
		dialogView.findViewById(R.id.tv_submit).setOnClickListener(new GuidanceEventPostListener(MicroGuidanceDetailActivity.this));
	}
	
	public void requestOrder(){
		// tutorInfo must already be set, because its tutorId and sId are sent rather than the
		// tutor_id extra.
		DialogManager.getInstance().show(MicroGuidanceDetailActivity.this);
		new GuidanceCancelCallback(MicroGuidanceDetailActivity.this, tutorInfo.tutorId, tutorInfo.sId).request();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(rightText == v){
			// Taps before tutor info has been set are ignored, so the cancel dialog never opens
			// without tutorInfo.
			if(tutorInfo == null){
				return;
			}
			finish();
		}
	}
	
	/**
	 * Both bus events close the screen with super.finish, skipping the confirm dialog.
	 */
	public void onEventMainThread(KickedOfflineEvent kickedOfflineEvent) {
		super.finish();
	}
	
	public void onEventMainThread(RefreshEvent refresh) {
		super.finish();
	}
	
	@Override
	void onInitData() {

	}
	
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	/**
	 * Returns statusHandler.
	 */
	public static Handler getStatusHandler(MicroGuidanceDetailActivity activity){
		return activity.statusHandler;
	}
	
	public static int getCounter(MicroGuidanceDetailActivity activity){
		return activity.counter;
	}
	
	/**
	 * Returns the value before the increment: with counter at 0 the call returns 0 and leaves
	 * counter at 1.
	 */
	public static int incrementCounter(MicroGuidanceDetailActivity activity){
		return activity.counter++;
	}
	
	public static String getPriceText(MicroGuidanceDetailActivity activity){
		return activity.priceText;
	}
	
	/**
	 * Setters return the value they assign; this is the only shown place tutorInfo becomes
	 * non-null for onClick, requestOrder and bindTutorData.
	 */
	public static TutorInfoModel setTutorInfo(MicroGuidanceDetailActivity activity, TutorInfoModel info){
		return activity.tutorInfo = info;
	}
	
	public static TextView getTeacherNumView(MicroGuidanceDetailActivity activity){
		return activity.teacherNumView;
	}
	
	public static boolean isFirstLoad(MicroGuidanceDetailActivity activity){
		return activity.firstLoad;
	}
	
	public static boolean isFinished(MicroGuidanceDetailActivity activity){
		return activity.finished;
	}
	
	public static boolean setFinished(MicroGuidanceDetailActivity activity, boolean finished){
		return activity.finished = finished;
	}
	
	public static TutorInfoModel getTutorInfo(MicroGuidanceDetailActivity activity){
		return activity.tutorInfo;
	}
	
	public static String getContent(MicroGuidanceDetailActivity activity){
		return activity.content;
	}
	
	/**
	 * Static bridge to the private bindTutorData for callers outside the class.
	 */
	public static void bindTutorData(MicroGuidanceDetailActivity activity){
		activity.bindTutorData();
	}
}
