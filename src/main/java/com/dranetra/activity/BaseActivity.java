/*
 * Base for the app's screens: each one runs in portrait, has no title bar, slides in and out with
 * fixed animations, and is registered with ActivitiesManager from onCreate until onDestroy. It
 * also owns a Handler whose pending work is dropped on destroy, and it builds default avatar
 * display options.
 */
package com.dranetra.activity;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dranetra.R;

import unnamed.ActivitiesManager;
import unnamed.RoundAvatarDisplayer;

public class BaseActivity extends FragmentActivity {
    protected String TAG = getClass().getSimpleName();

    protected static final int PAGE_SIZE = 15;

	public DisplayImageOptions   mHeadOpts;

	public int mPage = 1;
	private Handler mHandler = new Handler();
	private boolean mDestoried;
	
	protected void setupViews() {
		
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.mi_left_in, R.anim.mi_right_out);
	}
	
	public Handler getHandler() {
		return mHandler;
	}
	
	/**
	 * Before API 17 the platform has no isDestroyed, so the mDestoried flag set in onDestroy
	 * answers instead.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public boolean isDestroyed() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return super.isDestroyed();
		} else {
			return mDestoried;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//不显示标题栏  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.mi_right_in, R.anim.mi_left_out);
		ActivitiesManager.getInstance().pushActivity(this);
		
		mHeadOpts = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.head_tea_default)
		.showImageOnFail(R.drawable.head_tea_default)
		.showImageOnLoading(R.drawable.head_tea_default)
		.displayer(new RoundAvatarDisplayer(0))
		.build();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivitiesManager.getInstance().popActivity(this);
		// Passing null removes every pending callback and message, so nothing posted runs after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
		mDestoried = true;
	}
}
