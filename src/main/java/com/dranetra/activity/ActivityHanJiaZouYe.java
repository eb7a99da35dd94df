/*
 * Landing page for winter homework, built on ActivityFrame: it inflates activity_hjzy into the
 * frame content, hides the title bar's right text and clears the title. Tapping the input area
 * opens ActivityHJZYSearch.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;

/**
 * 寒假作业
 */
public class ActivityHanJiaZouYe extends ActivityFrame {

	private LinearLayout inputLayout;
	private ImageView faceIcon;
	private LinearLayout titleLayout;
	private ImageView pictureView;
	private TextView hintText;
	/**
	 * Looks views up in the inflated content rather than in the activity, and only inputLayout
	 * receives clicks.
	 */
	private void bindHeaderViews(View view){
		titleLayout = (LinearLayout) view.findViewById(R.id.ll_tittle);
		pictureView = (ImageView) view.findViewById(R.id.imageView1);
		hintText = (TextView) view.findViewById(R.id.textView1);
		inputLayout = (LinearLayout) view.findViewById(R.id.ll_input);
		inputLayout.setOnClickListener(this);
		faceIcon  = (ImageView) view.findViewById(R.id.iv_face);
	}

	
	
	/**
	 * Must run after super.onCreate, since setFrameContent and onLoadData use views the frame
	 * binds there.
	 */
	public void initViews(){
		View content = getLayoutInflater().inflate(R.layout.activity_hjzy, null);
		setFrameContent(content);
		bindHeaderViews(content);
		onLoadData();
	}
	@Override
	void onInitData(){
		
	}
	
	@Override
	public void onLoadData(){
		rightText.setVisibility(View.INVISIBLE);
		setTitle("");
	}
	
	@Override
	public void handleMessage(Message msg){
		
	}

	@Override
	public void onClick(View v) {
		// Calling super keeps the back button finishing the screen.
		super.onClick(v);
		if(v == inputLayout){
			Intent intent = new Intent(this, ActivityHJZYSearch.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
