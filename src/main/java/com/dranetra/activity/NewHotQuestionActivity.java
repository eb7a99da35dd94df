/*
 * Question browser with "new" and "hot" tabs, each a NewHotFragment given grade and subject codes
 * from GradeSubjectFactory plus its own list URL. onCreate sets the layout, binds views, builds
 * the pager, attaches listeners and registers a broadcast receiver. The receiver switches between
 * a no-network layout and the data layout, and the retry button refreshes the fragment on the
 * visible page. A grade/subject popup opens under the title bar, with its events handed to
 * separate listener classes. Static accessors give code holding an instance its fragments, title
 * text, arrow image and popup dismissal.
 */
package com.dranetra.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.adapter.AnswerPagerAdapter;
import com.dranetra.fragments.NewHotFragment;
import com.dranetra.model.GradeSubjectInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.GradeSubjectFactory;
import unnamed.GradeSubjectView;
import unnamed.ListAction;
import unnamed.NewHotQuestionGradeSubjectListener;
import unnamed.NewHotQuestionPopupDismissListener;
import unnamed.NewHotQuestionRefreshClickListener;
import unnamed.PreferenceStore;
import unnamed.StringUtil;

public class NewHotQuestionActivity extends ActivityFrame implements ViewPager.OnPageChangeListener {

	/***** 刷新界面的广播 *****/
	private RefreshUIReceiver receiver;

	/***** 两个tab *****/
	private RelativeLayout tab1Layout = null;
	private TextView tab1Text = null;
	private View tab1Line = null;
	private RelativeLayout tab2Layout = null;
	private TextView tab2Text = null;
	private View tab2Line = null;

	private RelativeLayout titleLayout;
	private TextView gradeTitleText;
	private TextView questionButton;
	private RelativeLayout subjectLayout;
	private ImageView arrowImage;

	/** 用viewpager加载fragement **/
	private List<Fragment> fragments;
	private NewHotFragment newQuestionFragment = null;
	private NewHotFragment hotQuestionFragment = null;
	private ViewPager viewPager;
	private int currentTab;

	/*** 没有网络的情况下，点击重新获取数据 ***/
	private PopupWindow subjectPopup;
	private LinearLayout noNetLayout;
	private LinearLayout hasDataLayout;
	private TextView repeatButton;
	private ImageView backButton;

	/**
	 * Static route to dismissSubjectPopup for code that only holds the activity instance.
	 */
	public static void closeSubjectPopup(NewHotQuestionActivity activity) {
		activity.dismissSubjectPopup();
	}

	/**
	 * These static accessors return the current field values, which are null before
	 * createFragments or initViews have run.
	 */
	public static NewHotFragment getNewQuestionFragment(NewHotQuestionActivity activity) {
		return activity.newQuestionFragment;
	}

	public static NewHotFragment getHotQuestionFragment(NewHotQuestionActivity activity) {
		return activity.hotQuestionFragment;
	}

	public static TextView getGradeTitleText(NewHotQuestionActivity activity) {
		return activity.gradeTitleText;
	}

	public static ImageView getArrowImage(NewHotQuestionActivity activity) {
		return activity.arrowImage;
	}

	/**
	 * 创建弹出框,选择年级and科目
	 * 
	 * @Title: createSubjectPopup
	 * @return void
	 */
	private void createSubjectPopup() {
		// Built on the first showSubjectPopup and reused afterwards. The grade/subject view fills
		// the popup's container, and taps on the ll_dismiss area, subject choices and dismissal
		// each go to their own listener object.
		GradeSubjectView mGradeSubjectView = new GradeSubjectView(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.pop_select_gradesubject, null);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.ll_container);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.addView(mGradeSubjectView, params);
		LinearLayout dismissLayout = (LinearLayout) view
				.findViewById(R.id.ll_dismiss);
		dismissLayout
				.setOnClickListener(new NewHotQuestionRefreshClickListener(this));
		mGradeSubjectView
				.setOnSelectSubjectListener(new NewHotQuestionGradeSubjectListener(
						this));
		subjectPopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subjectPopup
				.setOnDismissListener(new NewHotQuestionPopupDismissListener(
						this));
		// Outside-touch dismissal on PopupWindow needs a background drawable, so an empty
		// BitmapDrawable is set; being focusable also lets Back close it.
		subjectPopup.setOutsideTouchable(true);
		subjectPopup.setBackgroundDrawable(new BitmapDrawable());
		subjectPopup.setFocusable(true);
	}

	/**
	 * 显示学科选择的弹出框
	 * 
	 * @Title: showSubjectPopup
	 * @return void
	 */
	private void showSubjectPopup() {
		// Creates the popup lazily, shows it below titleLayout and flips the arrow to its "on"
		// image while it is open.
		if (subjectPopup == null) {
			createSubjectPopup();
		}
		subjectPopup.showAsDropDown(titleLayout);
		arrowImage.setImageResource(R.drawable.askedteacher_arrow_on);
	}

	/**
	 * 结束学科选择的弹出框
	 * 
	 * @Title: dismissSubjectPopup
	 * @return void
	 */
	private void dismissSubjectPopup() {
		// Restores the arrow image; does nothing if the popup was never created.
		if (subjectPopup != null) {
			subjectPopup.dismiss();
			arrowImage.setImageResource(R.drawable.askedteacher_arrow_under);
		}
	}

	/*** 点击按钮后，重新刷新界面 **/
	private void retryRefresh() {
		// Refreshes only the fragment on the current page (0 = new, 1 = hot); any exception is
		// printed and swallowed.
		try {
			if (viewPager != null) {
				int index = viewPager.getCurrentItem();
				if (index == 0) {
					if (newQuestionFragment != null) {
						newQuestionFragment.requestData(ListAction.refresh);
					}
				} else if (index == 1) {
					if (hotQuestionFragment != null) {
						hotQuestionFragment.requestData(ListAction.refresh);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册广播
	 * 
	 * @Title: registerRefreshReceiver
	 * @return void
	 */
	private void registerRefreshReceiver() {
		try {
			// Listens for the "RECEIVER_REFRESH_UI" action at the given priority; unregistered in
			// onDestroy, and a registration failure is only printed.
			receiver = new RefreshUIReceiver();
			IntentFilter intent = new IntentFilter();
			intent.addAction("RECEIVER_REFRESH_UI");
			intent.setPriority(2000);
			registerReceiver(receiver, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将两个tab的文字和下划线颜色都重置
	 * 
	 * @Title: resetTabColors
	 * @return void
	 */
	private void resetTabColors() {
		// Puts both tabs back to tv_bg3 so selectTab starts from a known state.
		tab2Text.setTextColor(getResources().getColor(R.color.tv_bg3));
		tab1Text.setTextColor(getResources().getColor(R.color.tv_bg3));

		tab2Line.setBackgroundColor(getResources().getColor(R.color.tv_bg3));
		tab1Line.setBackgroundColor(getResources().getColor(R.color.tv_bg3));
	}

	/**
	 * 绑定布局上的控件资源 --->> 规范化
	 * 
	 * @Title: initViews
	 * @return void
	 */
	public void initViews() {
		// 头部
		backButton = (ImageView) findViewById(R.id.bt_left);
		// All lookups go through the activity's content view, so setContentView in onCreate must
		// run first or every field stays null.
		gradeTitleText = (TextView) findViewById(R.id.tv_title);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		subjectLayout = (RelativeLayout) findViewById(R.id.rl_grdesubject);
		arrowImage = (ImageView) findViewById(R.id.iv_arrow);
		questionButton = (TextView) findViewById(R.id.tv_quest);
		tab1Layout = (RelativeLayout) findViewById(R.id.rl_tab01);
		tab1Text = (TextView) findViewById(R.id.tv_tab01);
		tab1Line = findViewById(R.id.view_tab01);
		tab2Layout = (RelativeLayout) findViewById(R.id.rl_tab02);
		tab2Text = (TextView) findViewById(R.id.tv_tab02);
		tab2Line = findViewById(R.id.view_tab02);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// The no-network and has-data containers are toggled by RefreshUIReceiver; repeatButton
		// triggers retryRefresh.
		noNetLayout = (LinearLayout) findViewById(R.id.ll_noNet);
		hasDataLayout = (LinearLayout) findViewById(R.id.ll_hasData);
		repeatButton = (TextView) findViewById(R.id.tv_repeat);
		onLoadData();
	}

	/*** 改变按钮的背景 **/
	public void selectTab(int position) {

		// Reset first, then the chosen tab gets the title color and a visible underline, and the
		// other gets tv_color9 with its underline hidden. A real page change makes the pager call
		// onPageSelected, which repeats this for the same position.
		resetTabColors();
		if (position == 0) {
			tab1Text.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tab1Line.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
			tab1Line.setVisibility(View.VISIBLE);
			tab2Text.setTextColor(getResources().getColor(R.color.tv_color9));
			tab2Line.setBackgroundColor(getResources()
					.getColor(R.color.viewbg01));
			tab2Line.setVisibility(View.GONE);
			viewPager.setCurrentItem(0);
		} else if (position == 1) {
			tab2Text.setTextColor(getResources().getColor(R.color.title_bgcolor));
			tab2Line.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
			tab2Line.setVisibility(View.VISIBLE);
			tab1Text.setTextColor(getResources().getColor(R.color.tv_color9));
			tab1Line.setBackgroundColor(getResources()
					.getColor(R.color.viewbg01));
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
		if (fragments != null && fragments.size() > 0) {
			viewPager.setAdapter(new AnswerPagerAdapter(getSupportFragmentManager(), fragments));
			viewPager.setOnPageChangeListener(this);
			// An offscreen limit equal to the fragment count keeps both question lists alive when
			// switching tabs.
			viewPager.setOffscreenPageLimit(fragments.size());
			selectTab(0);
		}
	}

	@Override
	public void onLoadData() {
		// Title rule: logged in with a stored grade "X" shows "X全部"; logged out, or no grade
		// stored, shows "全部问题".
		String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);
		if (StringUtil.isNotBlank(uid)) {
			String grade = PreferenceStore.getStringPref(ApiConstants.gradeKey);
			if (StringUtil.isNotBlank(grade)) {
				gradeTitleText.setText(grade + "全部");
			} else {
				gradeTitleText.setText("全部问题");
			}
		} else {
			gradeTitleText.setText("全部问题");
		}
	}

	public List<Fragment> createFragments() {
		fragments = new ArrayList<Fragment>();
		// Both fragments get the same grade and the "all" subject code and differ only in the
		// "url" argument. A blank grade falls back to GradeSubjectInfo.all. Unlike onLoadData, no
		// uid check is made, so a stored grade applies even when logged out.
		String grade = PreferenceStore.getStringPref(ApiConstants.gradeKey);
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				newQuestionFragment = new NewHotFragment();
				if (StringUtil.isNotBlank(grade)) {
					String gradenum = GradeSubjectFactory.gradeToNum(grade);
					newQuestionFragment.setGrade(gradenum);
				} else {
					String gradenum = GradeSubjectFactory
							.gradeToNum(GradeSubjectInfo.all);
					newQuestionFragment.setGrade(gradenum);
				}
				String subjectNum = GradeSubjectFactory
						.subjectNameToNum(GradeSubjectInfo.all);
				newQuestionFragment.setSubject(subjectNum);
				Bundle bundle = new Bundle();
				bundle.putString("url", ApiConstants.newQuestionUrl);
				newQuestionFragment.setArguments(bundle);
				fragments.add(newQuestionFragment);
			} else {
				hotQuestionFragment = new NewHotFragment();
				if (StringUtil.isNotBlank(grade)) {
					String gradenum = GradeSubjectFactory.gradeToNum(grade);
					hotQuestionFragment.setGrade(gradenum);
				} else {
					String gradenum = GradeSubjectFactory
							.gradeToNum(GradeSubjectInfo.all);
					hotQuestionFragment.setGrade(gradenum);
				}
				String subjectNum = GradeSubjectFactory
						.subjectNameToNum(GradeSubjectInfo.all);
				hotQuestionFragment.setSubject(subjectNum);
				Bundle bundle = new Bundle();
				bundle.putString("url", ApiConstants.hotQuestionUrl);
				hotQuestionFragment.setArguments(bundle);
				fragments.add(hotQuestionFragment);
			}
		}
		return null;
	}

	void onFinished() {
		// Every clickable control routes to onClick; must run after initViews, which binds them.
		backButton.setOnClickListener(this);
		subjectLayout.setOnClickListener(this);
		questionButton.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		repeatButton.setOnClickListener(this);
	}

	/***** 响应界面解删除操作 ***/

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branch runs when the child finishes without setting RESULT_OK. A set delete flag
		// refreshes both tabs.
		if (RESULT_CANCELED == resultCode) {
			// Only the INTENT_QUESTION_DELE extra is read, with default false, so missing data or
			// a missing flag causes no reload. Any request code is accepted, including 0 from the
			// ask screen.
			if (data != null) {
				boolean isDelete = data.getBooleanExtra(
						"INTENT_QUESTION_DELE", false);
				if (isDelete) {
					if (newQuestionFragment != null) {
						newQuestionFragment.requestData(ListAction.refresh);
					}
					if (hotQuestionFragment != null) {
						hotQuestionFragment.requestData(ListAction.refresh);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;
		case R.id.tv_repeat:
			retryRefresh();
			break;
		case R.id.rl_tab01:
			if (currentTab != 0) {
				selectTab(0);
				currentTab = 0;
			}
			break;
		case R.id.rl_tab02:
			if (currentTab != 1) {
				currentTab = 1;
				selectTab(1);
			}
			break;
		case R.id.rl_grdesubject:
			// Opens the grade/subject popup, creating it on first use.
			showSubjectPopup();
			break;
		case R.id.tv_quest:
			Intent intent = new Intent(this, AskTeacherActivity.class);
			// Request code 0; the result comes back through onActivityResult.
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newhot_question);
		initViews();
		onInitData();
		onFinished();
		// The receiver is registered last, after the layouts it toggles have been bound.
		registerRefreshReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the receiver after unregistering makes a repeated call skip the unregister.
		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inner class so that it can reach the activity's layouts directly.
	 */
	public class RefreshUIReceiver extends BroadcastReceiver {

		/**
		 * 根据广播切换无网络界面和有数据界面
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				AppLog.logDebug("NewHotQuestionActivity", " 进来了  刷新界面");
				if (intent != null) {
					// INTENT_REFRESH_UI 1 shows the no-network layout and 2 shows the data layout;
					// any other value, including the default 0 when the extra is missing, changes
					// nothing.
					int refreshUI = intent.getIntExtra(
							"INTENT_REFRESH_UI", 0);
					switch (refreshUI) {
					case 1:
						hasDataLayout.setVisibility(View.GONE);
						noNetLayout.setVisibility(View.VISIBLE);
						break;
					case 2:
						hasDataLayout.setVisibility(View.VISIBLE);
						noNetLayout.setVisibility(View.GONE);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps tab styling and currentTab in step when the user swipes instead of tapping.
		selectTab(position);
		currentTab = position;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Records only the analytics page end here, paired with onPageStart in onResume.
		MobclickAgent.onPageEnd("NewHotQuestionActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewHotQuestionActivity");
	}
}
