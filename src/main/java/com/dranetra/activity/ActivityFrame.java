/*
 * Base screen for pages that share one title bar and place their own content in a central frame.
 * onCreate inflates activity_frame, binds the title bar views, wires their clicks to onClick and
 * then creates a FrameHandler. Subclasses call super.onCreate first, then hand a view to
 * setFrameContent and fill in the hook methods. Pause and resume are reported to the MobclickAgent
 * session.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

import unnamed.FrameHandler;

public abstract class ActivityFrame extends BaseActivity implements View.OnClickListener {

	/**
	 * Created only after the views are bound, so it is null until onCreate has run.
	 */
	public Handler handler;
	protected ImageView leftButton;
	public TextView titleText;
	public TextView rightText;
	protected View  titleDivider;
	protected RelativeLayout frameLayout;
	public ImageView  rightIcon;
	protected  LinearLayout rightLayout,backgroundLayout;
	protected View bottomLine;

	private void initViews(){
		bindViews();
		onFinished();
	}
	
	private void bindViews(){
		leftButton = (ImageView)findViewById(R.id.bt_left);
		titleText = (TextView)findViewById(R.id.tv_title);
		rightText = (TextView)findViewById(R.id.bt_right);
		titleDivider = findViewById(R.id.title_devier);
		rightIcon = (ImageView)findViewById(R.id.iv_right);
		frameLayout = (RelativeLayout) findViewById(R.id.activity_frame);
		backgroundLayout = (LinearLayout)findViewById(R.id.ivbg);

		bottomLine = findViewById(R.id.view_bottom_line);
		
		leftButton.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		rightText.setOnClickListener(this);
		rightLayout = (LinearLayout) findViewById(R.id.right_layout);
	}
	
	private void onFinished(){
		handler = new FrameHandler(this);
	}
	
	/**
	 * Empty hooks. None of them is called here, so a subclass that overrides one must also call
	 * it.
	 */
	void onInitData(){
		
	}
	
	void initData(){
	}
	
	public void initTitleBar(){
	}
	
	public void onLoadData(){
		
	}
	
	public void handleMessage(Message msg){
		
	}
	
	/**
	 * Removes any earlier content first, so the frame holds one view, and stretches that view to
	 * fill the frame.
	 */
	public void setFrameContent(View content){
		frameLayout.removeAllViews();
		content.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		frameLayout.addView(content);
	}
	
	public void setTitle(String text){
		titleText.setText(text);
	}
	
	public Handler getFrameHandler(){
		return handler;
	}

	public View getBottomLine() {
		return bottomLine;
	}

	@Override
	public void onClick(View v) {
		// Only the left button acts here; a subclass override keeps back navigation by calling
		// super.
		switch (v.getId()) {
			case R.id.bt_left:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
		initViews();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
