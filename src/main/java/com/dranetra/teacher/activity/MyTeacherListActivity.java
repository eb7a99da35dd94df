/*
 * Shows two MyStarTeacherListFragment pages in a ViewPager under two tabs. onCreate builds
 * everything through initViews. Tab clicks go to TabClickListener with their index, and each page
 * change calls selectTab. selectTab recolours the chosen tab, hides the other tab's underline and
 * moves the pager. The tab arrays hold exactly two entries, and selectTab finds the other tab as 1
 * - index.
 */
package com.dranetra.teacher.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.ActivityFrame;
import com.dranetra.adapter.AnswerPagerAdapter;
import com.dranetra.teacher.fragment.MyStarTeacherListFragment;
import com.dranetra.views.CustomAskTeaViewpager;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabClickListener;

public class MyTeacherListActivity extends ActivityFrame implements
		ViewPager.OnPageChangeListener {

	private List<Fragment> fragments;

	private MyStarTeacherListFragment firstFragment, secondFragment;

	/**
	 * Indexed by tab position. selectTab reaches the other tab as 1 - index, so these arrays must
	 * keep exactly two slots.
	 */
	private View[] tabViews = new View[2];
	private TextView[] tabTexts = new TextView[2];
	private View[] tabLines = new View[2];

	private ViewPager viewPager;

	public void initViews() {
		View customView = LayoutInflater.from(this).inflate(
				R.layout.activity_myteacher_list, null);
		setFrameContent(customView);

		tabViews[0] = customView.findViewById(R.id.rl_tab0);
		tabViews[1] = customView.findViewById(R.id.rl_tab1);

		tabTexts[0] = (TextView) customView.findViewById(R.id.tv_tab0);
		tabTexts[1] = (TextView) customView.findViewById(R.id.tv_tab1);

		tabLines[0] = customView.findViewById(R.id.view_tab0);
		tabLines[1] = customView.findViewById(R.id.view_tab1);

		// The next line casts this view, so it throws ClassCastException unless the layout's
		// viewpager is a CustomAskTeaViewpager.
		viewPager = (ViewPager) customView.findViewById(R.id.viewpager);
		((CustomAskTeaViewpager) viewPager).setPagingEnabled(false);
		titleText.setText(getResources().getText(R.string.teacherlist_title));

		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setOnClickListener(new TabClickListener(this, i));
		}

		fragments = new ArrayList<Fragment>();

		firstFragment = new MyStarTeacherListFragment();

		Bundle firstArgs = new Bundle();
		// Both pages are the same fragment class, and this argument, 0 here and 1 below, is the
		// only thing that tells them apart.
		firstArgs.putInt("select_position", 0);
		firstFragment.setArguments(firstArgs);

		secondFragment = new MyStarTeacherListFragment();

		Bundle secondArgs = new Bundle();
		secondArgs.putInt("select_position", 1);
		secondFragment.setArguments(secondArgs);

		fragments.add(firstFragment);
		fragments.add(secondFragment);

		viewPager.setAdapter(new AnswerPagerAdapter(getSupportFragmentManager(),
				fragments));
		// initViews never calls selectTab, so the tab colours at start come from the layout until
		// the first page change.
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Valid only for index 0 or 1. For example, index 1 colours tab 1 and shows its line, then
	 * greys tab 0 and hides its line. An index of 2 throws ArrayIndexOutOfBoundsException on the
	 * first array access.
	 */
	public void selectTab(int index) {
		tabTexts[index].setTextColor(getResources().getColor(
				R.color.title_bgcolor));
		tabLines[index].setBackgroundColor(getResources().getColor(
				R.color.title_bgcolor));
		tabLines[index].setVisibility(View.VISIBLE);

		tabTexts[1 - index].setTextColor(getResources().getColor(
				R.color.dialog_title_tv));
		tabLines[1 - index].setVisibility(View.GONE);
		viewPager.setCurrentItem(index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab styling in step with whichever page the pager reports as selected.
		selectTab(position);
	}

}
