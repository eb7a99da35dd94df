/*
 * Offers two choices in the activity frame. Both open AskTeacherActivity with "from_article" set,
 * and the evaluation choice also sets "start_check_homework". Each tap logs its own analytics
 * event right after starting the screen.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

/***
 * 找老师帮忙或老师点评作业
 * 
 */
public class ArticleHelperByTeacherActivity extends ActivityFrame implements
		android.view.View.OnClickListener {

	private RelativeLayout askTeacherLayout;
	private RelativeLayout evaluateLayout;

	public void initViews() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(
				R.layout.activity_article_helper_teacher, null);

		setFrameContent(view);
		titleText.setText(R.string.article_teahcer_helper);

		// The rows are found through the activity rather than the inflated view, so this lookup
		// must come after setFrameContent.
		askTeacherLayout = (RelativeLayout) findViewById(R.id.rl_ask_teacher);
		evaluateLayout = (RelativeLayout) findViewById(R.id.rl_teacher_evaluate);

		askTeacherLayout.setOnClickListener(this);
		evaluateLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The frame receives every click first; this method then handles the two rows by id and
		// ignores all other ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_ask_teacher:
			Intent askTeacherIntent = new Intent(this, AskTeacherActivity.class);
			askTeacherIntent.putExtra("from_article", true);
			startActivity(askTeacherIntent);
			MobclickAgent.onEvent(this, "composition_askteacher");
			break;
		case R.id.rl_teacher_evaluate:
			Intent checkIntent = new Intent(this, AskTeacherActivity.class);
			checkIntent.putExtra("from_article", true);
			// This extra is the only difference between the two launches.
			checkIntent.putExtra("start_check_homework", true);
			startActivity(checkIntent);
			MobclickAgent.onEvent(this, "composition_checkhomework");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
