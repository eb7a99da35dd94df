/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, touch handling
 * returns false without calling the ViewPager's own handlers.
 */
package com.dranetra.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomAskTeaViewpager extends ViewPager {
	
	private boolean pagingEnabled = true;
	
	public CustomAskTeaViewpager(Context context) {
		super(context);
	}

	public CustomAskTeaViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While disabled the pager never intercepts, so touches go to its children instead.
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}
	
	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

}
