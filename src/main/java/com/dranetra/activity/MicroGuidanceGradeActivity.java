/*
 * Receives content, image_path and way from the content screen, lets the user pick a grade and
 * subject, and forwards all five values to MicroGuidancePriceActivity. grade and subject are set
 * only through the static setGrade and setSubject, and onClick checks them before moving on. The
 * screen stays registered on the Rong event bus until onDestroy and closes on any RefreshEvent.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dranetra.R;

import io.rong.imkit.RongContext;

import unnamed.ToastUtil;
import unnamed.TutorGradeSubjectView;
import unnamed.RefreshEvent;
import unnamed.MicroGuidanceGradeSelectListener;

/**
 * 选择辅导该题目的年级与科目
 */
public class MicroGuidanceGradeActivity extends ActivityFrame {

	//年级与科目
	private String grade;
	private String subject;
	
	//辅导内容
	private String content;
	
	//图片路径
	private String imagePath;
	
	/**
	 * Passed through unchanged, default 0.
	 */
	private int way;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		content = getIntent().getStringExtra("content");
		imagePath = getIntent().getStringExtra("image_path");
		way = getIntent().getIntExtra("way", 0);
		// Registration lets onEventMainThread(RefreshEvent) close this screen together with the
		// content screen.
		RongContext.getInstance().getEventBus().register(this);
		initViews();
		onInitData();
		onLoadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RongContext.getInstance().getEventBus().unregister(this);
	}
	
	public void onEventMainThread(RefreshEvent refresh) {
		finish();
	}
	
	public void initViews() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_microguidance_grade, null);
		setFrameContent(view);
		LinearLayout container = (LinearLayout) view.findViewById(R.id.ll_container);
		// The picker is built with the application context. Its choices are reported to
		// MicroGuidanceGradeSelectListener.
		TutorGradeSubjectView gradeSubjectView = new TutorGradeSubjectView(getApplicationContext(), new MicroGuidanceGradeSelectListener(MicroGuidanceGradeActivity.this));
		container.addView(gradeSubjectView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onLoadData() {
		titleText.setText("选择年级科目");
		rightText.setText("下一步");
		rightText.setOnClickListener(MicroGuidanceGradeActivity.this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_right:
			// Grade is checked before subject, so with neither chosen only the grade toast shows.
			if(TextUtils.isEmpty(grade)){
				ToastUtil.showShortToast("请选择年级");
			}else if(TextUtils.isEmpty(subject)){
				ToastUtil.showShortToast("请选择科目");
			}else{
				// content and image_path are forwarded as received and may be null or empty.
				Intent intent = new Intent(this, MicroGuidancePriceActivity.class);
				intent.putExtra("grade", grade);
				intent.putExtra("subject", subject);
				intent.putExtra("content", content);
				intent.putExtra("image_path", imagePath);
				intent.putExtra("way", way);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	void onInitData() {

	}

	@Override
	public void handleMessage(Message msg) {
		
	}
	
	public static String setSubject(MicroGuidanceGradeActivity activity, String subject){
		return activity.subject = subject;
	}

	/**
	 * Both setters return the stored value; an empty string still counts as not chosen in onClick.
	 */
	public static String setGrade(MicroGuidanceGradeActivity activity, String grade){
		return activity.grade = grade;
	}
}
