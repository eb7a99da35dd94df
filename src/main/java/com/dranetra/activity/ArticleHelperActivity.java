/*
 * Main screen of the article helper: a list whose pulling is turned off, with an inflated header
 * that holds a search box, three tabs and three icon buttons. A separate bar (headLayout) with its
 * own search box sits in the activity layout, along with a second set of three tabs. onCreate sets
 * the layout, creates the shared item biz, wires the views, then shows a loading dialog and
 * requests the home model. The adapter and item biz reach the outside listener and loader classes
 * through static accessors. Scrolling switches between the header search box and the bar and
 * highlights a tab by row range; tapping a tab jumps the list.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.ArticleHelperItemBiz;
import com.dranetra.model.ArticleHomeModel;
import com.dranetra.views.CustomListView;

import unnamed.ArticleHelperAdapter;
import unnamed.ArticleHelperCloseListener;
import unnamed.ArticleHelperFavoritesListener;
import unnamed.ArticleHelperItemClickListener;
import unnamed.ArticleHelperLoader;
import unnamed.ArticleHelperPositionClickListener;
import unnamed.ArticleHelperPositionListener;
import unnamed.ArticleHelperSearchBoxClickListener;
import unnamed.ArticleHelperSearchBoxListener;
import unnamed.ArticleHelperTeacherListener;
import unnamed.CommonUtil;
import unnamed.DialogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 作文助手页面
 * 
 */
public class ArticleHelperActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	private static final String TAG = ArticleHelperActivity.class
			.getSimpleName();
	private CustomListView listView;
	private PullToRefreshListView refreshListView;
	private ArticleHelperAdapter adapter;
	/**
	 * Created before setupViews so the listeners built there can reach it through getItemBiz.
	 */
	private ArticleHelperItemBiz itemBiz;
	private View headerView;
	/**
	 * The two tab sets are used in parallel: highlightTab indexes both with the same i, so
	 * headerSelectTabs must be at least as long as selectTabs.
	 */
	private RelativeLayout[] selectTabs;
	private RelativeLayout[] headerSelectTabs;
	private View headLayout;

	// Accessors used by the listener and request classes
	public static ArticleHelperItemBiz getItemBiz(ArticleHelperActivity activity) {
		return activity.itemBiz;
	}

	public static ArticleHelperAdapter getAdapter(ArticleHelperActivity activity) {
		return activity.adapter;
	}

	private void loadHomeData() {
		DialogManager.getInstance().show(this);
		// The dialog is shown before the request so it covers the first load.
		new ArticleHelperLoader(this, ArticleHomeModel.class).request();
	}

	/**
	 * 绑定点击事件
	 */
	private void bindHeaderClicks() {
		headerView.findViewById(R.id.ll_header_article_search)
				.setOnClickListener(
						new ArticleHelperSearchBoxClickListener(this));
		headerSelectTabs = new RelativeLayout[3];
		headerSelectTabs[0] = (RelativeLayout) headerView
				.findViewById(R.id.rl_header_select_0);
		headerSelectTabs[1] = (RelativeLayout) headerView
				.findViewById(R.id.rl_header_select_1);
		headerSelectTabs[2] = (RelativeLayout) headerView
				.findViewById(R.id.rl_header_select_2);

		// Each header tab's listener gets its index, the same index selectTab and highlightTab
		// use.
		for (int i = 0; i < 3; i++) {
			headerSelectTabs[i]
					.setOnClickListener(new ArticleHelperPositionListener(this,
							i));
		}

		headerView.findViewById(R.id.img_header_back).setOnClickListener(
				new ArticleHelperCloseListener(this));

		headerView.findViewById(R.id.img_collection).setOnClickListener(
				new ArticleHelperFavoritesListener(this));
		headerView.findViewById(R.id.img_teacher).setOnClickListener(
				new ArticleHelperTeacherListener(this));
	}

	public void selectTab(int position) {
		// Positions from 3 upward are ignored. A negative position passes the check, clears every
		// highlight in highlightTab and matches no case, so the list does not move.
		if (position < selectTabs.length) {
			highlightTab(position);
			switch (position) {
			case 0:
				// The jump targets 1, 5 and 9 match the row thresholds onScroll uses to highlight
				// tabs 0, 1 and 2.
				refreshListView.setSelection(1);
				// Tab 0 shows the header search box and hides the bar; tabs 1 and 2 show the bar
				// and hide the header search box.
				headLayout.setVisibility(View.GONE);
				headerView.setVisibility(View.VISIBLE);
				headerView.findViewById(R.id.ll_header_article_search)
						.setVisibility(View.VISIBLE);

				break;
			case 1:
				refreshListView.setSelection(5);
				headLayout.setVisibility(View.VISIBLE);
				headerView.findViewById(R.id.ll_header_article_search)
						.setVisibility(View.GONE);
				break;
			case 2:
				refreshListView.setSelection(9);
				headLayout.setVisibility(View.VISIBLE);
				headerView.findViewById(R.id.ll_header_article_search)
						.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * Each tab layout must have a TextView as child 1 and an indicator as child 2: the selected
	 * tab gets the title colour and a visible indicator, and every other tab gets tv_color9 and a
	 * hidden indicator.
	 */
	void highlightTab(int position) {
		for (int i = 0; i < selectTabs.length; i++) {
			RelativeLayout layout = selectTabs[i];
			if (i == position) {
				((TextView) layout.getChildAt(1)).setTextColor(getResources()
						.getColor(R.color.title_bgcolor));
				layout.getChildAt(2).setVisibility(View.VISIBLE);
				((TextView) headerSelectTabs[i].getChildAt(1))
						.setTextColor(getResources().getColor(
								R.color.title_bgcolor));
				headerSelectTabs[i].getChildAt(2).setVisibility(View.VISIBLE);
			} else {
				((TextView) layout.getChildAt(1)).setTextColor(getResources()
						.getColor(R.color.tv_color9));
				layout.getChildAt(2).setVisibility(View.GONE);
				((TextView) headerSelectTabs[i].getChildAt(1))
						.setTextColor(getResources().getColor(
								R.color.tv_color9));
				headerSelectTabs[i].getChildAt(2).setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_helper);
		itemBiz = new ArticleHelperItemBiz();
		setupViews();
		loadHomeData();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);

		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// location receives the search box's on-screen x and y; only y is used.
		int[] location = new int[2];
		headerView.findViewById(R.id.ll_header_article_search).getLocationOnScreen(
				location);
		// The header box stays while its top is lower than the CommonUtil.dipToPx(this, 35)
		// threshold and row 0 or 1 is first; otherwise the bar takes over. If the threshold were
		// 105 px, a top of 120 with first row 0 keeps the header box, and a top of 90 switches to
		// the bar.
		if (location[1] > CommonUtil.dipToPx(this, 35) && firstVisibleItem < 2) {
			headerView.findViewById(R.id.ll_header_article_search).setVisibility(
					View.VISIBLE);
			headLayout.setVisibility(View.INVISIBLE);
		} else {
			headLayout.setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.ll_header_article_search).setVisibility(
					View.INVISIBLE);
		}
		// Row ranges choose the tab. First row 5 with 4 visible ends at 9, so tab 1 is
		// highlighted. First row 3 with 4 visible ends at 7 and matches no range, so the highlight
		// stays as it was. First row 0 never changes it.
		if (firstVisibleItem >= 1 && firstVisibleItem + visibleItemCount <= 6) {
			highlightTab(0);
		} else if (firstVisibleItem >= 5 && firstVisibleItem + visibleItemCount <= 10) {
			highlightTab(1);
		} else if (firstVisibleItem >= 9) {
			highlightTab(2);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void setupViews() {
		listView = (CustomListView) this.findViewById(R.id.customListView);

		headLayout = findViewById(R.id.ll_head);
		headLayout.findViewById(R.id.ll_article_search).setOnClickListener(
				new ArticleHelperSearchBoxListener(this));
		selectTabs = new RelativeLayout[3];
		selectTabs[0] = (RelativeLayout) findViewById(R.id.rl_select_0);
		selectTabs[1] = (RelativeLayout) findViewById(R.id.rl_select_1);
		selectTabs[2] = (RelativeLayout) findViewById(R.id.rl_select_2);

		refreshListView = listView.getListView();
		// Pulling is off, so the wrapper only serves as the list.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView.getListView().setDivider(null);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.head_article_helper, null);
		// The header is not selectable and is added before setAdapter, which older Android
		// versions require.
		refreshListView.getListView().addHeaderView(headerView, null, false);
		adapter = new ArticleHelperAdapter(this);
		refreshListView.setAdapter(adapter);
		// Must follow the header inflation, since it looks up views inside headerView.
		bindHeaderClicks();
		refreshListView.setOnScrollListener(this);
		refreshListView.getListView().setOnItemClickListener(
				new ArticleHelperItemClickListener(this));
		// The bar tabs use a different listener class from the header tabs, but the indices are
		// the same.
		for (int i = 0; i < selectTabs.length; i++) {
			selectTabs[i]
					.setOnClickListener(new ArticleHelperPositionClickListener(
							this, i));
		}
	}
}
