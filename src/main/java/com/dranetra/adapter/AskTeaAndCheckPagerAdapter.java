/*
 * Serves exactly two fragment pages, taken from the first two entries of the caller's list.
 */
package com.dranetra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranetra.fragments.BaseAskTeacherFragment;

import java.util.ArrayList;
import java.util.List;

public class AskTeaAndCheckPagerAdapter extends FragmentPagerAdapter{

	private List<BaseAskTeacherFragment> fragments = new ArrayList<BaseAskTeacherFragment>();
	public AskTeaAndCheckPagerAdapter(FragmentManager fm,
			List<BaseAskTeacherFragment> fragments) {
		super(fm);
		// Keeps the caller's list itself, replacing the empty default, so later changes to that
		// list show through.
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// Fixed at two, so the list must hold at least two fragments or getItem throws.
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Any position other than 0 or 1 returns null.
		switch (position) {
			case 0:
				fragment = fragments.get(0);
				break;
	
			case 1:
				fragment = fragments.get(1);
				break;
		}
		return fragment;
	}
	
}
