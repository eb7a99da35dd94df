/*
 * Builds a teacher detail screen: it inflates its layout into the frame, looks up the photo, a
 * play button, five star images, name, grade and subject, info and fan count texts, a follow area
 * and a pull-to-refresh question list, then sets this activity as click listener of the play
 * button and follow area. initViews runs once from onCreate and calls findViews before onFinished,
 * because onFinished uses the fields findViews fills.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

/**
 * 老师个人详细资料
 */
public class TeacherQuestionInformationActivity extends ActivityFrame{
	private ImageView teacherPic, playButton, teacherStar1, teacherStar2, teacherStar3, teacherStar4, teacherStar5;
	private TextView teacherName, gradeSubject, teacherInfo, fanValue;
	private RelativeLayout followLayout;
	private PullToRefreshListView questionList;

	private void bindViews() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();

	}

	private void findViews(View root) {
		teacherPic = (ImageView) root.findViewById(R.id.iv_item_teaccher_pic);
		playButton = (ImageView) root.findViewById(R.id.iv_item_my_teaccher_play);
		teacherStar1 = (ImageView) root.findViewById(R.id.iv_item_my_teaccher_star1);
		teacherStar2 = (ImageView) root.findViewById(R.id.iv_item_my_teaccher_star2);
		teacherStar3 = (ImageView) root.findViewById(R.id.iv_item_my_teaccher_star3);
		teacherStar4 = (ImageView) root.findViewById(R.id.iv_item_my_teaccher_star4);
		teacherStar5 = (ImageView) root.findViewById(R.id.iv_item_my_teaccher_star5);
		teacherName = (TextView) root.findViewById(R.id.tv_item_my_teaccher_name);
		gradeSubject = (TextView) root.findViewById(R.id.tv_item_my_teaccher_grade_subject);
		teacherInfo = (TextView) root.findViewById(R.id.tv_item_my_teaccher_information);
		fanValue = (TextView) root.findViewById(R.id.tv_fan_value);
		followLayout = (RelativeLayout) root.findViewById(R.id.rl_activtiy_teacher_information_follow);
		questionList = (PullToRefreshListView) root.findViewById(R.id.pullToRefresh);
		
		
	}
	
	/**
	 * Needs findViews to have run first, or playButton and followLayout would still be null.
	 */
	private void onFinished() {
		playButton.setOnClickListener(this);
		followLayout.setOnClickListener(this);
	}
	
	/**
	 * All setup is skipped if inflation returns null.
	 */
	public void initViews() {
		View root = getLayoutInflater().inflate(R.layout.activity_teacher_question_information, null);
		if (root != null) {
			setFrameContent(root);
			findViews(root);
			onLoadData();
			onFinished();
			bindViews();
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

	}

	@Override
	protected void onResume() {
		// Page tracking is named after the class, and onPause ends it under the same name.
		MobclickAgent.onPageStart("TeacherQuestionInformationActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeacherQuestionInformationActivity");
		MobclickAgent.onPause(this);
	}

}
