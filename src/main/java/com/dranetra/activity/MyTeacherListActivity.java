/*
 * Two-tab teacher list screen. Each tab is a MyTeacherListFragment told which list URL to load
 * through a bundle argument. onCreate runs initViews, then onInitData, then onFinished: views are
 * inflated and bound, the fragments and pager adapter are built, and the tab click listeners are
 * attached. Tab taps and page swipes both go through selectTab, and currentTab records the shown
 * page so that tapping the current tab does nothing.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.adapter.AnswerPagerAdapter;
import com.dranetra.fragments.MyTeacherListFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;

public class MyTeacherListActivity extends ActivityFrame implements ViewPager.OnPageChangeListener {
	/***** 两个tab *****/
	private RelativeLayout tab1Layout = null;
	private TextView tab1Text = null;
	private View tab1Line = null;
	private RelativeLayout tab2Layout = null;
	private TextView tab2Text = null;
	private View tab2Line = null;
	private List<Fragment> fragments;
	private MyTeacherListFragment askedTeachersFragment = null;
	private MyTeacherListFragment followedTeachersFragment = null;
	private ViewPager viewPager;
	/**
	 * Starts at 0, matching the selectTab(0) call in onInitData.
	 */
	private int currentTab;

	/**
	 * 绑定布局上的控件资源 --->> 规范化
	 * 
	 * @Title: bindViews
	 * @param view
	 * @return void
	 */
	private void bindViews(View view) {
		tab1Layout = (RelativeLayout) view.findViewById(R.id.rl_tab01);
		tab1Text = (TextView) view.findViewById(R.id.tv_tab01);
		tab1Line = view.findViewById(R.id.view_tab01);
		tab2Layout = (RelativeLayout) view.findViewById(R.id.rl_tab02);
		tab2Text = (TextView) view.findViewById(R.id.tv_tab02);
		tab2Line = view.findViewById(R.id.view_tab02);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
	}

	/**
	 * Must run before onInitData, which uses viewPager and the tab views bound here.
	 */
	public void initViews() {
		View view = getLayoutInflater().inflate(R.layout.activity_myteacherlist, null);
		if (view != null) {
			setFrameContent(view);
			bindViews(view);
			onLoadData();
		}
	}

	/*** 改变按钮的背景 **/
	public void selectTab(int position) {
		// Highlights the chosen tab's text and underline, dims the other and hides its underline,
		// then moves the pager. Positions other than 0 and 1 are ignored. A real page change makes
		// the pager call onPageSelected, which repeats this styling and updates currentTab.
		if (position == 0) {
			tab1Text.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tab1Line.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
			tab1Line.setVisibility(View.VISIBLE);
			tab2Text.setTextColor(getResources().getColor(R.color.dialog_title_tv));

			tab2Line.setVisibility(View.GONE);
			viewPager.setCurrentItem(0);
		} else if (position == 1) {
			tab2Text.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tab2Line.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
			tab2Line.setVisibility(View.VISIBLE);
			tab1Text.setTextColor(getResources().getColor(R.color.dialog_title_tv));

			tab1Line.setVisibility(View.GONE);
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	void onInitData() {
		createFragments();
		// createFragments fills the fragments field. An offscreen limit equal to the fragment
		// count keeps both pages alive when switching.
		if (fragments != null && fragments.size() > 0) {
			viewPager.setAdapter(new AnswerPagerAdapter(getSupportFragmentManager(), fragments));
			viewPager.setOnPageChangeListener(this);
			viewPager.setOffscreenPageLimit(fragments.size());
			selectTab(0);
		}
	}

	@Override
	public void onLoadData() {
		titleText.setText(getResources().getText(R.string.teacherlist_title));
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
	}

	public List<Fragment> createFragments() {
		// Index 0 gets topicListUrl and index 1 gets followListUrl under the fragment's
		// urlIntentKey argument; both are also kept in named fields.
		fragments = new ArrayList<Fragment>();

		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				askedTeachersFragment = new MyTeacherListFragment();
				Bundle bundle = new Bundle();
				bundle.putString(MyTeacherListFragment.urlIntentKey,
						ApiConstants.topicListUrl);
				askedTeachersFragment.setArguments(bundle);
				fragments.add(askedTeachersFragment);
			} else {
				followedTeachersFragment = new MyTeacherListFragment();
				Bundle bundle = new Bundle();
				bundle.putString(MyTeacherListFragment.urlIntentKey,
						ApiConstants.followListUrl);
				followedTeachersFragment.setArguments(bundle);
				fragments.add(followedTeachersFragment);
			}
		}
		return null;
	}

	void onFinished() {
		// Only the two tab areas are wired here; onClick also handles bt_left.
		tab2Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;
		case R.id.rl_tab01:
			// A tap on the tab already shown is ignored.
			if (currentTab != 0) {
				selectTab(0);
				currentTab = 0;
			}
			break;
		case R.id.rl_tab02:
			if (currentTab != 1) {
				selectTab(1);
				currentTab = 1;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// Runs after initViews so the pager and tab views are bound.
		onInitData();
		onFinished();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		currentTab = position;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page end and session pause, paired with the calls in onResume under the same
		// page name.
		MobclickAgent.onPageEnd("MyTeacherListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyTeacherListActivity");
		MobclickAgent.onResume(this);
	}
}
