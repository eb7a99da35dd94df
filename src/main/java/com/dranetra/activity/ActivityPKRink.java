/*
 * Shows the signed-in user's ranking screen: a two-page ViewPager holding a PK ranking and a world
 * ranking, plus the user's name, avatar, cup count and share button. onCreate runs findViews
 * (title bar), initContent (bindViews, then loadUserInfo, then requestData) and initData (init
 * builds the two PKFragments, then the adapter is attached and tab 0 selected), in that order,
 * because initData needs the viewPager found by bindViews. The cup counts for the two rankings are
 * kept in separate fields. Outside code reads and writes them through the static accessors, and
 * onPageSelected shows the count that belongs to the visible page.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.dranetra.R;
import com.dranetra.adapter.AnswerPagerAdapter;
import com.dranetra.fragments.PKFragment;
import com.dranetra.model.GradeSubjectInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.UserManager;
import unnamed.ShareContent;
import unnamed.RemoveTokenTask;
import unnamed.RoundAvatarDisplayer;
import unnamed.GradeSubjectFactory;
import unnamed.ShareDialog2;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.RinkDataCallback;

/**
 * PK排行
 */
public class ActivityPKRink extends ActivityPKFrame implements ViewPager.OnPageChangeListener {

	/**
	 * Static accessor for the private pkCupCount, so code outside this class can read the
	 * PK-ranking cup count.
	 */
	public static int getPkCupCount(ActivityPKRink activityPKRink) {
		return activityPKRink.pkCupCount;
	}

	/**
	 * Stores the PK-ranking cup count on the given activity and returns the same value. The view
	 * is not refreshed here; it only changes on the next onPageSelected.
	 */
	public static int setPkCupCount(ActivityPKRink activityPKRink,
			int pkCupCount) {
		activityPKRink.pkCupCount = pkCupCount;
		return pkCupCount;
	}

	public static int getWorldCupCount(ActivityPKRink activityPKRink) {
		return activityPKRink.worldCupCount;
	}

	public static int setWorldCupCount(ActivityPKRink activityPKRink,
			int worldCupCount) {
		activityPKRink.worldCupCount = worldCupCount;
		return worldCupCount;
	}

	/**
	 * Page 1 of the pager. It is built in init alongside pkFragment, and both are also kept in the
	 * fragments list.
	 */
	private PKFragment worldFragment = null;

	/**
	 * Public so that code outside the activity can write the cup number; onPageSelected overwrites
	 * it with the count for the current page.
	 */
	public TextView cupNumView;
	TextView nameView;
	ImageView avatarView;
	TextView pkTab;
	TextView worldTab;
	View worldTabLine;
	View pkTabLine;

	public TextView pkNumView;
	public TextView winCountView;

	private ViewPager viewPager;

	/**
	 * Last page index seen by onPageSelected; 0 is the PK ranking and 1 is the world ranking.
	 */
	public int currentPage;

	private PKFragment pkFragment = null;

	/**
	 * Cup counts kept per ranking, so that switching tabs can redisplay the right number without a
	 * new request.
	 */
	private int pkCupCount;
	private int worldCupCount;

	/**
	 * Intentionally empty: this screen reacts to no handler messages.
	 */
	@Override
	public void handleMessage(Message msg) {

	}

	/**
	 * Resets both tabs and both underline bars to the unselected colour, so that selectTab only
	 * has to paint the chosen tab.
	 */
	private void createHandler() {
		pkTab.setTextColor(getResources().getColor(R.color.tv_bg3));
		worldTab.setTextColor(getResources().getColor(R.color.tv_bg3));
		pkTabLine.setBackgroundColor(getResources().getColor(R.color.tv_bg3));
		worldTabLine.setBackgroundColor(getResources().getColor(R.color.tv_bg3));
	}

	/**
	 * 绑定页面上的视图
	 */
	private void bindViews(){
		avatarView = (ImageView) findViewById(R.id.iv_avator);
		nameView = (TextView) findViewById(R.id.tv_name);
		cupNumView = (TextView) findViewById(R.id.tv_cup_num);
		pkNumView= (TextView) findViewById(R.id.tv_pk_num);
		// Shows a zero challenge count until the ranking data arrives and replaces it.
		pkNumView.setText("已挑战" + 0 + "场");
		winCountView = (TextView) findViewById(R.id.tv_win_count);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pkTab = (TextView) findViewById(R.id.tv_rink_pk);
		worldTab = (TextView) findViewById(R.id.tv_rink_world);
		pkTabLine = findViewById(R.id.tv_rink_pk_line_left);
		worldTabLine = findViewById(R.id.tv_rink_pk_line_right);
		pkTab.setOnClickListener(this);
		worldTab.setOnClickListener(this);
		// Loading user info also starts the ranking request, so binding views is what triggers the
		// network call.
		loadUserInfo();
	}

	/**
	 * 显示用户基本信息
	 */
	private void loadUserInfo(){
		// 显示用户的信息
		// 用户名
		if (StringUtil.isNotBlank(UserManager.getInstance().getName())) {
			nameView.setText(UserManager.getInstance().getName());
		}
		// The avatar is loaded only for a non-blank URL. The round displayer clips it, and the
		// default head drawable covers an empty URI. Any exception from the loader is printed and
		// the view is left as it is.
		if (StringUtil.isNotBlank(UserManager.getInstance().getHeaderUrl())) {
			try {
				// 头像
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.head_tea_default)
                        .displayer(new RoundAvatarDisplayer(0)).build();
                ImageLoader.getInstance().displayImage(UserManager.getInstance().getHeaderUrl(), avatarView, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Runs whether or not the name and avatar were shown.
		requestData();
	}

	// 请求排行数据
	private void requestData() {
		// When offline, only a toast is shown and no request is made, so the counts stay at 0
		// until the screen is reopened.
		if (!CommonUtil.isNetworkAvailable(this)) {
			ToastUtil.showNoNetworkToast();
		} else {
			// RinkDataCallback receives this activity, so the response can reach its views and the
			// static cup-count setters.
			RemoveTokenTask task = new RemoveTokenTask();
			task.setOnResponseListener(new RinkDataCallback(this));
			task.request();
		}
	}

	/**
	 * 分享我的排行
	 */
	private void shareRank() {
		// Builds the share payload from a fixed title and message, the default share URL and the
		// app icon, then opens the share dialog. Any failure is printed and the tap silently does
		// nothing.
		try {
			String title = "口袋老师";
			String content = "我在口袋老师-一站到底PK中又获得了胜利！不服来战！";
			String targetUrl = ShareDialog2.buildDefaultShareUrl();
			UMImage imgResource =new UMImage(this, R.drawable.icon);
			ShareContent shareContent = new ShareContent(title,targetUrl,content,imgResource);
			ShareDialog2 dialog = new ShareDialog2();
			dialog.show(this, shareContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The two tab ids switch pages, and iv_right logs an analytics event and then shares.
		// Every other id goes to ActivityPKFrame's own click handling.
		switch (v.getId()) {
		case R.id.tv_rink_pk:
			selectTab(0);
			break;

		case R.id.tv_rink_world:
			selectTab(1);
			break;
		case R.id.iv_right:
			MobclickAgent.onEvent(this, "ranking_share");
			shareRank();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Only 0 and 1 are styled. After the reset in createHandler, the chosen tab gets the title
	 * colour and a visible underline, and the other tab turns white with a hidden underline. Any
	 * other position leaves both tabs reset and the page unchanged.
	 */
	public void selectTab(int position) {
		createHandler();
		if (position == 0) {
			pkTab.setTextColor(getResources().getColor(R.color.title_bgcolor));
			pkTabLine
					.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
			pkTabLine.setVisibility(View.VISIBLE);
			worldTab.setTextColor(getResources().getColor(R.color.white));
			worldTabLine
					.setBackgroundColor(getResources().getColor(R.color.viewbg01));
			worldTabLine.setVisibility(View.INVISIBLE);
			viewPager.setCurrentItem(0);
		} else if (position == 1) {
			worldTab.setTextColor(getResources().getColor(R.color.title_bgcolor));
			worldTabLine
					.setBackgroundColor(getResources().getColor(R.color.title_bgcolor));
			worldTabLine.setVisibility(View.VISIBLE);
			pkTab.setTextColor(getResources().getColor(R.color.white));
			pkTabLine.setBackgroundColor(getResources().getColor(R.color.viewbg01));
			pkTabLine.setVisibility(View.INVISIBLE);
			viewPager.setCurrentItem(1);
		}
	}

	private List<Fragment> fragments;

	/**
	 * Fills the fragments field and returns null. initData therefore reads the field, not the
	 * return value.
	 */
	public List<Fragment> init() {

		fragments = new ArrayList<Fragment>();

		int numFragments = 2;
		// The stored grade applies to both rankings. When it is blank, the "all" grade is used
		// instead. The subject is always "all".
		String mGrade = PreferenceStore
				.getStringPref(ApiConstants.gradeKey);

		// Index 0 becomes the PK ranking and index 1 the world ranking. This order must match the
		// tab positions used by selectTab and onPageSelected.
		for (int i = 0; i < numFragments; i++) {

			if (i == 0) {
				// PK排行
				pkFragment = new PKFragment();
				// 设置当前年级
				if (StringUtil.isNotBlank(mGrade)) {
					pkFragment.setGrade(GradeSubjectFactory.gradeToNum(mGrade));
				} else {
					pkFragment.setGrade(GradeSubjectFactory.gradeToNum(GradeSubjectInfo.all));
				}
				// 设置当前学科
				pkFragment.setSubject(GradeSubjectFactory
						.subjectNameToNum(GradeSubjectInfo.all));
				// The "url" argument is the only thing that differs between the two fragments; it
				// picks which ranking endpoint the fragment loads.
				Bundle args = new Bundle();
				args.putString("url", ApiConstants.battlePkRankUrl);
				pkFragment.setArguments(args);
				fragments.add(pkFragment);
			} else {
				// 世界排行
				worldFragment = new PKFragment();
				// 设置当前年级
				if (StringUtil.isNotBlank(mGrade)) {
					worldFragment.setGrade(GradeSubjectFactory.gradeToNum(mGrade));
				} else {
					worldFragment.setGrade(GradeSubjectFactory.gradeToNum(GradeSubjectInfo.all));
				}
				// 设置当前学科
				worldFragment.setSubject(GradeSubjectFactory
						.subjectNameToNum(GradeSubjectInfo.all));
				Bundle args = new Bundle();
				args.putString("url", ApiConstants.battleWorldRankUrl);
				worldFragment.setArguments(args);
				fragments.add(worldFragment);
			}

		}

		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the activity result to the Umeng SSO handler registered for this request code, so
		// that a share login done in another app can finish. Request codes with no handler are
		// ignored.
		UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share")
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	void initContent() {
		bindViews();
	}

	@Override
	void initData() {
		init();
		// With an empty list, no adapter or listener is set and no tab is selected.
		if (fragments != null && fragments.size() > 0) {
			viewPager.setAdapter(new AnswerPagerAdapter(getSupportFragmentManager(),
					fragments));
			viewPager.setOnPageChangeListener(this);
			// With two pages, the limit keeps both fragments alive, so swiping does not recreate
			// them or reload their data.
			viewPager.setOffscreenPageLimit(fragments.size());
			selectTab(0);
		}
	}

	/**
	 * Replaces the title bar's right button with the share image and routes its clicks to onClick.
	 */
	public void findViews() {
		// 设置标题
		setTitle("我的排行");
		rightButton.setVisibility(View.INVISIBLE);
		rightImage.setImageResource(R.drawable.pk_share);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// For example, with pkCupCount 12 and worldCupCount 40, swiping to page 1 shows "40" and
		// swiping back shows "12".
		selectTab(position);
		currentPage = position;
		if (currentPage == 0) {
			cupNumView.setText(pkCupCount + "");
		} else {
			cupNumView.setText(worldCupCount + "");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated and placed through the frame's setContentFragment, not
		// setContentView, so the frame's title bar stays in place.
		View mainView = getLayoutInflater().inflate(R.layout.activity_pk_rink,
				null);
		setContentFragment(mainView);
		findViews();
		initContent();
		initData();
	}
	@Override
	protected void onResume() {
		// Page tracking uses the same "ActivityPKRink" name in onResume and onPause, so each start
		// is paired with its end.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityPKRink");
		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPageEnd("ActivityPKRink");
		MobclickAgent.onPause(this);
	}
}
