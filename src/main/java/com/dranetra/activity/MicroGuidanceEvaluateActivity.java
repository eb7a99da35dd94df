/*
 * Lets the user rate a finished micro-guidance session, identified by the tutor_id extra, and
 * submit a comment. initViews wires the rating, submit and text listeners and then calls
 * onFinished, which shows the loading dialog and requests the session's end info. bindViews sends
 * the rating: tutorId, the current score, 5 unless setScore changed it, and the trimmed comment go
 * out in one request. A result of RESULT_OK for request code 1 closes the screen. Static accessors
 * expose the views, tutorId and a score setter to other classes.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.views.EvaluationView;

import unnamed.DialogManager;
import unnamed.EvaluationScoreListener;
import unnamed.EvaluateSubmitListener;
import unnamed.EvaluateTextWatcher;
import unnamed.TutorEndInfoCallback;
import unnamed.EvaluateCommentCallback;
import unnamed.SuggestOpenListener;

/**
 * 评价辅导分数
 */
public class MicroGuidanceEvaluateActivity extends ActivityFrame {

	private TextView tutorTimeView;//辅导时长
	private TextView costView;//花费的学豆
	private EvaluationView evaluationView;//评价组件
	private EditText contentEdit;//评价内容
	private TextView wordCountView;//提交内容字数统计
	private Button submitButton;//提交按钮
	
	/**
	 * Sent as is by bindViews; changed only through setScore.
	 */
	private int score = 5;//辅导评分，默认5星 
	
	private String tutorId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tutorId = getIntent().getStringExtra("tutor_id");
		initViews();
		onLoadData();
		onInitData();
	}
	
	/**
	 * 发送请求，获取该辅导的信息。
	 */
	private void onFinished(){
		// Runs once, from initViews after every listener is attached: the loading dialog is shown,
		// then end info for tutorId is requested.
		DialogManager.getInstance().show(MicroGuidanceEvaluateActivity.this);
		new TutorEndInfoCallback(MicroGuidanceEvaluateActivity.this, tutorId).request();
	}
	
	public void initViews() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_microguidance_evaluate, null);
		setFrameContent(view);
		tutorTimeView = (TextView) view.findViewById(R.id.tv_tutor_time);
		costView = (TextView) view.findViewById(R.id.tv_cost);
		evaluationView = (EvaluationView) view.findViewById(R.id.evaluationView);
		contentEdit = (EditText) view.findViewById(R.id.edit_content);
		wordCountView = (TextView) view.findViewById(R.id.tv_number_words);
		submitButton = (Button) view.findViewById(R.id.btn_submit);
		
		evaluationView.setSection(4);
		evaluationView.setOnSelectListener(new EvaluationScoreListener(MicroGuidanceEvaluateActivity.this));
		submitButton.setOnClickListener(new EvaluateSubmitListener(MicroGuidanceEvaluateActivity.this));
		contentEdit.addTextChangedListener(new EvaluateTextWatcher(MicroGuidanceEvaluateActivity.this));
		
		onFinished();
	}

	@Override
	public void onLoadData() {
		titleText.setText("辅导评价");
		rightText.setText("投诉");
		rightText.setVisibility(View.VISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
		// The complaint button uses its own SuggestOpenListener rather than this activity's
		// onClick.
		rightText.setOnClickListener(new SuggestOpenListener(MicroGuidanceEvaluateActivity.this));
	}

	public void bindViews(){
		// The comment is trimmed, so only spaces become an empty string; no length or empty check
		// happens here.
		String content = contentEdit.getText().toString().trim();
		DialogManager.getInstance().show(MicroGuidanceEvaluateActivity.this);
		new EvaluateCommentCallback(MicroGuidanceEvaluateActivity.this, tutorId, score, content).request();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only request code 1 with RESULT_OK finishes; other codes and results are ignored.
			if(resultCode == Activity.RESULT_OK){
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	void onInitData() {

	}

	@Override
	public void handleMessage(Message msg) {
		
	}
	
	public static EditText getContentEdit(MicroGuidanceEvaluateActivity activity){
		return activity.contentEdit;
	}
	
	public static TextView getTutorTimeView(MicroGuidanceEvaluateActivity activity){
		return activity.tutorTimeView;
	}
	
	public static TextView getWordCountView(MicroGuidanceEvaluateActivity activity){
		return activity.wordCountView;
	}
	
	public static String getTutorId(MicroGuidanceEvaluateActivity activity){
		return activity.tutorId;
	}
	
	public static TextView getCostView(MicroGuidanceEvaluateActivity activity){
		return activity.costView;
	}
	
	/**
	 * Returns the score it stores.
	 */
	public static int setScore(MicroGuidanceEvaluateActivity activity, int score){
		return activity.score = score;
	}
}
