/*
 * Shows the signed-in user's study-bean balance above a paged, pull-to-refresh list of trade
 * records, or a login prompt when no uid is stored. bindViews inflates the layout and list header
 * once. findView then picks the logged-in or logged-out state from the stored uid; it runs from
 * onCreate and again on every onResume. In the logged-in state, onInitData calls
 * requestData(refresh), and TradeRecordTask reports back through onDataLoaded or onError, which
 * replace or append adapter rows and switch the list between pull-down-only and two-way modes. The
 * page field is shared: requestData resets or advances it, and onError rolls it back.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ConfigModel;

import java.text.DecimalFormat;
import java.util.List;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.DataLoadListener;
import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.ListAction;
import unnamed.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.PullToRefreshHelper;
import unnamed.StringUtil;
import unnamed.TradeRecordAdapter;
import unnamed.TradeRecordTask;

public class MyStudyBeanActivity extends ActivityFrame implements PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, DataLoadListener {

	private static final String TAG = MyStudyBeanActivity.class.getSimpleName();

	private PullToRefreshListView refreshListView;
	private TradeRecordTask request;

	/**
	 * Records asked for per request; a reply with at least this many rows is read as "more pages
	 * may follow" in onDataLoaded.
	 */
	private int pageSize = 10;
	/**
	 * Current page number: ApiConstants.defaultPage after a refresh, one higher after each
	 * load-more request.
	 */
	private int page;
	private TradeRecordAdapter adapter;
	/**
	 * Read from the "from" extra in onCreate; the value "PUSH" makes the back button open
	 * HomeActivity before finishing.
	 */
	private String from = null;
	private TextView rechargeButton;
	private TextView countText;
	private RelativeLayout loggedInLayout;
	private Button loginButton;
	private RelativeLayout noLoginLayout;
	private LinearLayout noDataLayout;
	private TextView noLoginText;
	private View headerView;
	/**
	 * Balance text for the header, written only by setScore and shown only when not blank.
	 */
	private String score;
	/**
	 * Inflated once in bindViews and kept so onResume can rerun findView on the same view tree.
	 */
	private View rootView;

	/**
	 * Starts the screen with no extras, so from stays null and back simply finishes.
	 */
	public static void start(Activity context) {
		Intent intent = new Intent(context, MyStudyBeanActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Points the back, recharge and login controls at onClick; each is null-checked, so a missing
	 * view is skipped rather than throwing.
	 */
	private void onFinished() {
		if (leftButton != null) {
			leftButton.setOnClickListener(this);
		}
		// 充值按钮
		if (rechargeButton != null) {
			rechargeButton.setOnClickListener(this);
		}

		// 登陆按钮
		if (loginButton != null) {
			loginButton.setOnClickListener(this);
		}
	}

	/**
	 * Builds a new TradeRecordTask for every call and moves page first. With defaultPage D: a
	 * refresh sends D, two load-mores then send D+1 and D+2, and if the D+2 request fails onError
	 * sets page back to D+1.
	 */
	public void requestData(ListAction action) {
		request = new TradeRecordTask(ApiConstants.cashFlowUrl, this);
		request.setCount(pageSize);
		if (ListAction.refresh == action) {
			page = ApiConstants.defaultPage;
		} else if (ListAction.loadData == action) {
			++page;
		}
		request.setPage(page);
		request.setLoadType(action);
		// The request goes out only when the application holds a stored uuid; otherwise the dialog
		// and refresh indicator are closed and a busy message is shown.
		String guid = YGTApplication.getInstance().getStoredUuid();
		if (StringUtil.isNotBlank(guid)) {
			request.setCallback(this);
			request.request();
			AppLog.logDebug(TAG, "request");
		} else {
			DialogManager.getInstance().dismiss();
			refreshListView.onRefreshComplete();
			ErrorMessages.showNetworkBusy();
		}
	}

	/**
	 * Starts pull-down-only; onDataLoaded enables pull-up once a full page has arrived.
	 */
	public void initPullToRefresh(PullToRefreshListView pulllistView) {
		pulllistView.setOnRefreshListener(this);
		pulllistView.setOnLastItemVisibleListener(this);
		pulllistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		PullToRefreshHelper.configurePullLabels(pulllistView);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the current date and time as the last-updated label, then reloads from the first
		// page.
		String label = DateUtils.formatDateTime(this, System
				.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		requestData(ListAction.refresh);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the next page; the helper sets its timestamp label.
		PullToRefreshHelper.setLastUpdatedTime(refreshView);
		requestData(ListAction.loadData);
	}

	/**
	 * Reaching the last row does nothing; further pages load only through the pull-up gesture.
	 */
	@Override
	public void onLastItemVisible() {
	}

	@Override
	public <T> void onDataLoaded(List<T> data, ListAction action) {
		// The dialog and refresh indicator close before the null check, so they also close when
		// data is null.
		DialogManager.getInstance().dismiss();
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
		if (data != null) {
			// The raw score is shown first, then replaced by a two-decimal form: "12.5" becomes
			// "12.50学豆". If parsing fails, the raw "abc学豆" text stays.
			if (StringUtil.isNotBlank(score)) {
				/** 显示用户的学豆数量 **/
				countText.setText(score + "学豆");
				Float scoreF = 0F;
				try {
					scoreF = Float.parseFloat(score);
					DecimalFormat df = new DecimalFormat("##0.00");
					countText.setText(df.format(scoreF) + "学豆");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// A refresh replaces the rows and a load-more appends them. Either action creates the
			// adapter if none exists yet, so the first reply of any kind sets up the list.
			if (ListAction.refresh == action) {
				if (adapter == null) {
					if (data != null) {
						adapter = new TradeRecordAdapter(this,
								(List) data);
						refreshListView.setAdapter(adapter);
					}
				} else {
					adapter.setRecords((List) data);
				}
			} else if (ListAction.loadData == action) {
				if (adapter == null) {
					if (data != null) {
						adapter = new TradeRecordAdapter(this,
								(List) data);
						refreshListView.setAdapter(adapter);
					}
				} else {
					adapter.appendRecords((List) data);
				}
			}

			// A full page (10 or more rows with pageSize 10) turns on BOTH so the user can pull up
			// for more; 7 rows means the last page, so only pull-down remains.
			if (data != null && data.size() >= pageSize) {
				refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
		// Undoes the increment from a failed load-more, so the next pull-up asks for the same
		// page; page never drops below defaultPage.
		if (page > ApiConstants.defaultPage) {
			--page;
		}
		DialogManager.getInstance().dismiss();
		refreshListView.onRefreshComplete();
	}

	/**
	 * Only writer of score; the value appears on the next successful onDataLoaded.
	 */
	public void setScore(String score) {
		this.score = score;
	}

	@Override
	public void handleMessage(Message msg) {
	}

	/**
	 * 绑定布局上的控件资源 --->> 规范化
	 * 
	 * @Title: bindViews
	 * @return void
	 */
	public void bindViews() {
		// Drawable used as the row divider of the list.
		ColorDrawable sage = new ColorDrawable();
		sage.setColor(0xFFECECEC);
		rootView = getLayoutInflater().inflate(R.layout.activity_my_study_bean,
				null);
		refreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pullToRefresh);
		((ListView) refreshListView.getRefreshableView())
				.setBackgroundColor(this.getResources()
						.getColor(R.color.white));
		refreshListView.setDividerDrawable(sage);
		// The header is added here, before onDataLoaded first calls setAdapter, which older
		// ListView versions require.
		headerView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.lv_mystudybean_head, null);
		((ListView) refreshListView.getRefreshableView())
				.addHeaderView(headerView);
		// The recharge button, balance text and logged-in block live in the header, so they scroll
		// with the list.
		rechargeButton = (TextView) headerView
				.findViewById(R.id.bt_my_study_bean_recharge);
		countText = (TextView) headerView
				.findViewById(R.id.tv_my_study_bean_count);
		loggedInLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_my_study_bean_login);
		findView(rootView);
	}

	/**
	 * Runs from bindViews and again from every onResume. With a stored uid it calls onInitData
	 * each time, so every return to the screen reloads the list from the first page with a
	 * progress dialog.
	 */
	public void findView(View view) {

		if (view != null) {
			setFrameContent(view);
			noLoginLayout = (RelativeLayout) view
					.findViewById(R.id.ll_no_login);
			noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
			loginButton = (Button) view.findViewById(R.id.bt_login);
			noLoginText = (TextView) view
					.findViewById(R.id.tv_activity_no_login_wenzi_first);
			String uid = PreferenceStore.getStringPref(ApiConstants.uidKey);

			if (StringUtil.isNotBlank(uid)) {
				loggedInLayout.setVisibility(View.VISIBLE);
				noLoginLayout.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.GONE);
				onLoadData();
				refreshListView.setVisibility(View.VISIBLE);
				onFinished();
				initPullToRefresh(refreshListView);
				onInitData();
			} else {
				loggedInLayout.setVisibility(View.GONE);
				noLoginLayout.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				// Register-gift amount comes from preferences, falling back to 1 when none is
				// stored.
				int scoreDefult = 1;
				int scorevalue = PreferenceStore.getIntPref(
						ConfigModel.SP_STU_REGISTER_GIFT_SCORE, scoreDefult);
				noLoginText.setText("你有" + scorevalue + "学豆仍未领取");
				// The logged-out path sets up the title and listeners but sends no request.
				onLoadData();
				onFinished();
			}
		}
	}

    /**
     * 界面点击事件的统一处理
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            // 左边的标题按钮
            case R.id.bt_left:
                // When from is "PUSH", HomeActivity is started before this screen finishes;
                // otherwise back only finishes.
                if (from != null && from.equals("PUSH")) {
                    Intent intent = new Intent();
                    intent.setClass(MyStudyBeanActivity.this,
                            HomeActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.bt_my_study_bean_recharge:
                Intent intent = new Intent();
                intent.setClass(MyStudyBeanActivity.this,
                        RechargeActivity.class);
                startActivity(intent);
                // Besides opening RechargeActivity, a tap logs the "myxuedou_recharge" analytics
                // event.
                MobclickAgent.onEvent(this, "myxuedou_recharge");
                break;
            case R.id.bt_login:
                Intent loginIntent = new Intent();
                loginIntent.setClass(MyStudyBeanActivity.this,
                        RegisterLoginActivity.class);
                startActivity(loginIntent);
                // finish removes this screen, so the login screen replaces it rather than stacking
                // on top.
                finish();
                break;
            default:
                break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindViews builds the UI and, for a logged-in user, already sends the first request.
		bindViews();
		from = getIntent().getStringExtra("from");
	}

	@Override
	void onInitData() {
		// Shows the progress dialog; onDataLoaded, onError or the no-uuid branch of requestData
		// dismisses it.
		DialogManager.getInstance().show(this);
		requestData(ListAction.refresh);

	}

	@Override
	public void onLoadData() {
		// Only configures the title bar: the title string, with the right text and divider hidden.
		titleText.setText(getString(R.string.my_study_bean_title));
		rightText.setVisibility(View.INVISIBLE);
		titleDivider.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-evaluates the login state whenever the screen resumes.
		if (rootView != null) {
			findView(rootView);
		}
	}
}
