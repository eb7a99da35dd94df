/*
 * Hosts two question lists in a ViewPager, a search tab at index 0 and an ask tab at index 1, each
 * a MyQuestionListFragment. onCreate runs onFinished, which inflates and binds the views, then
 * onInitData, which builds the fragments and pager and selects the starting tab, then
 * bindListeners. This order matters because bindListeners needs the tab layouts bound in
 * bindViews. The right-hand clear button is shown only while the fragment of the visible tab
 * reports data. That state comes through onStateChanged from the fragments and through
 * updateClearVisibility on page changes. The clear confirmation dialog picks its title from the
 * current page, and its listeners reach the pager and fragments through static accessors.
 */
package com.dranetra.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.dranetra.fragments.MyQuestionListFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils2;
import unnamed.PreferenceStore;
import unnamed.MyQuestionListDismissListener;
import unnamed.MyQuestionListConfirmListener;

public class MyQuestionListActivity extends ActivityFrame implements ViewPager.OnPageChangeListener,
		MyQuestionListFragment.OnStateChangeListener {

	private RelativeLayout tab1Layout;
	private TextView tab1Text;
	private View tab1Indicator;

	private RelativeLayout tab2Layout;
	private TextView tab2Text;
	private View tab2Indicator;
	private ViewPager viewPager;

	private List<Fragment> fragments;
	/**
	 * Last tab chosen by a tap or a swipe; selectSearchTab and selectAskTab compare against it to
	 * skip reselecting the same tab.
	 */
	private int currentTab;

	private MyQuestionListFragment tab1Fragment = null;
	private MyQuestionListFragment tab2Fragment = null;

	// 供对话框监听器访问内部状态
	public static ViewPager getViewPager(MyQuestionListActivity activity) {
		return activity.viewPager;
	}

	public static MyQuestionListFragment getTab1Fragment(MyQuestionListActivity activity) {
		return activity.tab1Fragment;
	}

	public static MyQuestionListFragment getTab2Fragment(MyQuestionListActivity activity) {
		return activity.tab2Fragment;
	}

	private void setClearVisible(boolean visible) {

		if (visible) {
			rightText.setVisibility(View.VISIBLE);
		} else {
			rightText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Called on page change: it asks the newly shown fragment whether it has data, and hides the
	 * button while that fragment is still null.
	 */
	private void updateClearVisibility(int position) {
		if (position == 0) {
			if (tab1Fragment != null && tab1Fragment.hasData()) {
				rightText.setVisibility(View.VISIBLE);
			} else {
				rightText.setVisibility(View.INVISIBLE);
			}
		} else if (position == 1) {
			if (tab2Fragment != null && tab2Fragment.hasData()) {
				rightText.setVisibility(View.VISIBLE);
			} else {
				rightText.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Empties the two cached strings for ask-teacher and search-question data by writing empty
	 * values under their preference keys.
	 */
	public static void clearCaches(){
		PreferenceStore.putStringPref("SP_ASK_TEACHER_CACHE", "");
		PreferenceStore.putStringPref("SP_SEARCH_QUESTION_CACHE", "");
	}

	private void bindViews(View view) {
		tab1Layout = (RelativeLayout) view.findViewById(R.id.rl_tab01);
		tab1Text = (TextView) view.findViewById(R.id.tv_tab01);
		tab1Text.setText(getResources().getText(R.string.myquestion_search_title));
		tab1Indicator = view.findViewById(R.id.view_tab01);
		tab2Layout = (RelativeLayout) view.findViewById(R.id.rl_tab02);
		tab2Text = (TextView) view.findViewById(R.id.tv_tab02);
		tab2Text.setText(getResources().getText(R.string.myquestion_ask_title));
		tab2Indicator = view.findViewById(R.id.view_tab02);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
	}

	private void onClearClick() {
		// Any exception thrown while building the dialog is printed, and the screen stays as it
		// was.
		try {
			showClearDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void selectAskTab() {
		if (currentTab != 1) {
			selectTab(1);
			currentTab = 1;
		}
	}

	private void selectSearchTab() {
		if (currentTab != 0) {
			selectTab(0);
			currentTab = 0;
		}
	}

	private int getInitialTab() {
		// Falls back to the search tab (0) when the INTENT_TAB_INDEX extra is missing.
		return getIntent() != null ? getIntent().getIntExtra("INTENT_TAB_INDEX", 0) : 0;
	}

	public void selectTab(int position) {
		// Only 0 and 1 are handled; any other position changes nothing.
		if (position == 0) {
			tab1Text.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tab1Indicator.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
			tab1Indicator.setVisibility(View.VISIBLE);
			tab2Text.setTextColor(getResources().getColor(R.color.dialog_title_tv));
			tab2Indicator.setVisibility(View.GONE);
			viewPager.setCurrentItem(0);
			return;
		} else if (position == 1) {

			tab2Text.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tab2Indicator.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
			tab2Indicator.setVisibility(View.VISIBLE);
			tab1Text.setTextColor(getResources().getColor(R.color.dialog_title_tv));
			tab1Indicator.setVisibility(View.GONE);
			viewPager.setCurrentItem(1);
			return;
		}
	}

	@Override
	public void onStateChanged(int type, boolean hasData) {

		// A fragment's report counts only when its type matches the visible page index, so a
		// hidden tab cannot toggle the button.
		int tab = viewPager.getCurrentItem();

		if (tab == 0) {
			if (type == 0) {
				setClearVisible(hasData);
			}
		} else if (tab == 1) {
			if (type == 1) {
				setClearVisible(hasData);

			}
		}

	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	void onInitData() {
		initFragments();

		if (fragments != null && fragments.size() > 0) {

			viewPager.setAdapter(new AnswerPagerAdapter(getSupportFragmentManager(), fragments));
			viewPager.setOnPageChangeListener(this);
			// The limit equals the fragment count (2), so neither page is released and both
			// fragments stay in place for hasData checks.
			viewPager.setOffscreenPageLimit(fragments.size());

			int initialTab = getInitialTab();
			selectTab(initialTab);
		}
	}

	@Override
	public void onLoadData() {
		titleText.setText(getString(R.string.my_question_title));
		// The clear button starts hidden until a fragment reports that it has data.
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
		rightText.setText(getResources().getText(R.string.myquestion_clear));
	}

	/**
	 * 清空问题列表等操作前的询问弹窗
	 */
	public void showClearDialog() {
		final Dialog mDialog = DeviceUtils2.showLayoutDialog(this, R.layout.dialog_clear_myquestionlist);
		TextView title = (TextView) mDialog.findViewById(R.id.tv_title);

		// The dialog title follows the visible page: page 0 gets the search wording, and any other
		// page gets the ask wording.
		if (viewPager.getCurrentItem() == 0) {
			title.setText(getResources().getText(R.string.dialog_myquestion_search_title));
		} else {
			title.setText(getResources().getText(R.string.dialog_myquestion_ask_title));
		}

		TextView confirm = (TextView) mDialog.findViewById(R.id.tv_confirm);
		TextView cancel = (TextView) mDialog.findViewById(R.id.tv_cancel);

		cancel.setOnClickListener(new MyQuestionListDismissListener(this, mDialog));

		confirm.setOnClickListener(new MyQuestionListConfirmListener(this, mDialog));
	}

	public void onFinished() {
		View contentView = getLayoutInflater().inflate(R.layout.activity_myquestionlist, null);
		// The inflated layout goes into the frame before views are bound and titles set, since
		// both read from it.
		if (contentView != null) {
			setFrameContent(contentView);
			bindViews(contentView);
			onLoadData();
		}
	}

	/**
	 * 初始化Fragments
	 */
	public void initFragments() {

		// Index 0 gets the search type and index 1 the ask type, which matches the tab order that
		// selectTab and onStateChanged expect; both register this activity for state reports.
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				tab1Fragment = new MyQuestionListFragment();
				Bundle bundle = new Bundle();
				bundle.putString(MyQuestionListFragment.intentTypeKey, MyQuestionListFragment.typeSearch);
				tab1Fragment.setArguments(bundle);
				tab1Fragment.setListener(this);
				fragments.add(tab1Fragment);
			} else {
				tab2Fragment = new MyQuestionListFragment();
				Bundle bundle = new Bundle();
				bundle.putString(MyQuestionListFragment.intentTypeKey, MyQuestionListFragment.typeAsk);
				tab2Fragment.setArguments(bundle);
				tab2Fragment.setListener(this);
				fragments.add(tab2Fragment);
			}
		}

	}

	void bindListeners() {
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		rightText.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.rl_tab01:
			selectSearchTab();
			break;
		case R.id.rl_tab02:
			selectAskTab();
			break;
		// A bt_right click opens the clear confirmation.
		case R.id.bt_right:
			onClearClick();
			break;
		case R.id.bt_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 启动"我的问题列表"页面
	 * 
	 * @param context
	 *            上下文
	 * @param tabIndex
	 *            初始选中的标签页索引
	 */
	public static void start(Context context, int tabIndex) {
		// If the activity cannot be started, the exception is printed and the caller is not told.
		try {
			Intent intent = new Intent(context, MyQuestionListActivity.class);
			intent.putExtra("INTENT_TAB_INDEX", tabIndex);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onFinished();
		onInitData();
		bindListeners();
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {
		// Swipes come through here as well, so the tab highlight, currentTab and the clear button
		// stay in step with the pager.
		selectTab(position);
		currentTab = position;
		updateClearVisibility(position);
	}

	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("MyQuestionListActivity");
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("MyQuestionListActivity");
		MobclickAgent.onResume(this);
	}
}
