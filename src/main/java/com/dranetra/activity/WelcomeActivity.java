/*
 * Runs a four-page portrait guide. initPages builds four full-size ImageViews and hands them to a
 * ViewPager through the inner adapter, and initIndicators then adds one dot per page under it. The
 * adapter loads each page's asset bitmap when the pager instantiates that page; if loading throws,
 * the guide is skipped and HomeActivity opens. onPageSelected keeps the dots and the pager's
 * background colour in step with the current page, and only the last page (id 3) reacts to a
 * click.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.SafeUtils;
import unnamed.WelcomeStartClickListener;

public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	// 页面数组
	private List<ImageView> pages;
	// 存放图片资源
	SparseArray<ImageView> imageViews;
	/**
	 * Pager holding the four guide pages; its background colour changes per page.
	 */
	ViewPager viewPager;
	/**
	 * Row of dot indicators; onPageSelected indexes its children by page position, so it needs at
	 * least as many dots as there are pages.
	 */
	LinearLayout indicatorLayout;

	/**
	 * 初始化每个页面
	 */
	private ImageView createPageView(int id) {
		ImageView content = new ImageView(this);
		content.setScaleType(ImageView.ScaleType.FIT_XY);
		content.setId(id);
		// The id equals the page's index in pages; only id 3, the last page, gets a click
		// listener, and the other cases set nothing.
		switch (id) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			content.setOnClickListener(new WelcomeStartClickListener(this));
			break;
		case 0:
			break;

		}
		return content;
	}

	private void initIndicators() {
		indicatorLayout = (LinearLayout) findViewById(R.id.ll);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(5.0F));
		// Margins are raw pixels, while the dot size is converted from 5 dp.
		params.setMargins(15, 0, 15, 0);
		// Creates four dots to match the four pages; if the page count changes, this count must
		// change too, or onPageSelected's getChildAt(position) returns null.
		for (int i = 0; i < 4; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The first dot starts selected because initPages opens the pager on item 0.
			if (i == 0) {
				imageView.setImageResource(R.drawable.guidepage_dot_pre);
			} else {
				imageView.setImageResource(R.drawable.guidepage_dot_nor);
			}
			imageView.setLayoutParams(params);
			indicatorLayout.addView(imageView);
		}
	}

	/**
	 * 初始化所有页面
	 */
	public void initPages() {
		imageViews = new SparseArray<ImageView>();
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pages = new ArrayList<ImageView>();
		pages.add(createPageView(0));
		pages.add(createPageView(1));
		pages.add(createPageView(2));
		pages.add(createPageView(3));
		// The adapter reads the pages list, so the list must be filled before this call.
		viewPager.setAdapter(new MemberCenterMyFavoriteProductDetailAdapter());
		viewPager.setCurrentItem(0);
		// Sets page 0's colour up front, since onPageSelected is not called for the initial item.
		viewPager.setBackgroundResource(R.color.nav_bcg_1);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * viewpager的适配器
	 * 
	 */
	public class MemberCenterMyFavoriteProductDetailAdapter extends
			PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Removes the cached view for that position, so the same view can be added again when
			// the page comes back.
			container.removeView(pages.get(position));
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// Each time a page is re-instantiated, its view is re-added and its bitmap is
				// loaded again from assets.
				container.addView(pages.get(position), 0);
				switch (position) {
				case 0:
					pages.get(position).setImageBitmap(
							SafeUtils.loadAssetBitmap("welcomepic/guidepage1.png",
									WelcomeActivity.this));
					// ViewPager also builds neighbouring pages, so only the page actually shown
					// sets the background here; onPageSelected sets it on later page changes.
					if (position == viewPager.getCurrentItem())
						viewPager.setBackgroundResource(R.color.nav_bcg_1);
					break;
				case 1:
					pages.get(position).setImageBitmap(
							SafeUtils.loadAssetBitmap("welcomepic/guidepage2.png",
									WelcomeActivity.this));
					if (position == viewPager.getCurrentItem())
						viewPager.setBackgroundResource(R.color.nav_bcg_2);
					break;
				case 2:
					pages.get(position).setImageBitmap(
							SafeUtils.loadAssetBitmap("welcomepic/guidepage3.png",
									WelcomeActivity.this));
					if (position == viewPager.getCurrentItem())
						viewPager.setBackgroundResource(R.color.nav_bcg_3);
					break;
				case 3:
					pages.get(position).setImageBitmap(
							SafeUtils.loadAssetBitmap("welcomepic/guidepage4.png",
									WelcomeActivity.this));
					if (position == viewPager.getCurrentItem())
						viewPager.setBackgroundResource(R.color.nav_bcg_4);
					break;
				}
			} catch (Exception e) {
				// Any exception while adding or loading a page ends the guide and goes straight to
				// HomeActivity.
				Intent intent = new Intent(WelcomeActivity.this,
						HomeActivity.class);
				startActivity(intent);
				finish();
				e.printStackTrace();
			}
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so the key and the view are
			// compared by identity.
			return view == object;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉信息栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// initPages runs first; the page listener it registers only fires on later page changes,
		// after initIndicators has set indicatorLayout.
		initPages();
		initIndicators();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Resets every dot except the current one, then marks the current one selected below.
		int childs = indicatorLayout.getChildCount();
		for (int i = 0; i < childs; i++) {
			if (i == position) {
				continue;
			} else {
				ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
				imageView.setImageResource(R.drawable.guidepage_dot_nor);
			}
		}

		((ImageView) indicatorLayout.getChildAt(position))
				.setImageResource(R.drawable.guidepage_dot_pre);

		switch (position) {

		case 0:
			viewPager.setBackgroundResource(R.color.nav_bcg_1);
			break;
		case 1:
			viewPager.setBackgroundResource(R.color.nav_bcg_2);
			break;
		case 2:
			viewPager.setBackgroundResource(R.color.nav_bcg_3);
			break;
		case 3:
			viewPager.setBackgroundResource(R.color.nav_bcg_4);
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onPause() {
		// Ends the same analytics page name that onResume starts, so each visit is tracked as a
		// pair.
		MobclickAgent.onPageEnd("ViewPagerActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ViewPagerActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}
}
