/*
 * Pages a ViewPager over a list of views: each page is attached at index 0 when shown, detached
 * when destroyed, and is its own key.
 */
package com.dranetra.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
	
	/**
	 * Private and never filled in this class, so the page count is whatever this list holds.
	 */
	private List<View> views = new ArrayList<View>();
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {		
		container.removeView(views.get(position));
	}
	
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position),0);
		return views.get(position);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page key is the view itself, so the identity check matches the page.
		return view==object;
	}
}
