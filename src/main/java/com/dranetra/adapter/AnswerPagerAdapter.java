/*
 * Feeds a FragmentPagerAdapter from the caller's fragment list, which is copied into its own list;
 * a null list gives zero pages.
 */
package com.dranetra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnswerPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments = null;
	
	public AnswerPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		if (this.fragments == null) {
			this.fragments = new ArrayList<Fragment>();
		}else{
			this.fragments.clear();
		}
		if (fragments != null) {
			this.fragments.addAll(fragments);
		}
		
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		// Throws for an index at or beyond the copied list's size.
		return fragments.get(index);
	}

}
