/*
 * Shows a ranked list in a pull-to-refresh list view, filling it first from a string cached in
 * preferences and then from a server request. onCreateView inflates the layout. onActivityCreated
 * then runs onFragmentPreload (wires up the list view), onFragmentPostLoad (reads the url
 * argument, shows the cache, starts a refresh) and onFragmentReady, in that order, because the
 * later steps use listView. Pull gestures call requestData, which builds a RinkListTask with a
 * page, a type and an anchor id and registers this fragment as its callback. onDataLoaded and
 * onError then update the adapter, the page counter and the pull mode.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.RinkListModel;

import java.util.List;

import unnamed.ApiConstants;
import unnamed.ListAction;
import unnamed.DataSource;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.PKRefreshHandler;
import unnamed.DataLoadListener;
import unnamed.RinkListTask;
import unnamed.AppLog;
import unnamed.DialogManager;
import unnamed.PullToRefreshHelper;
import unnamed.ErrorMessages;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.RinkListAdapter;

public class PKFragment extends BaseFragment implements
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		DataLoadListener {
	private static final String TAG = "PKFragment";
	private View rootView;
	private PullToRefreshListView listView;
	private RinkListAdapter adapter;
	/**
	 * Incremented before each load-more request and reset to defaultPage on each refresh; onError
	 * rolls a failed increment back.
	 */
	private int page = ApiConstants.defaultPage;
	LinearLayout noDataLayout;
	private String url;
	private String grade;
	private String subject;
	/**
	 * Stays loadLocal until a non-empty result arrives, then becomes loadServer; adapter anchor
	 * ids are sent with requests only in loadServer mode.
	 */
	private DataSource loadMode;
	/**
	 * Receives the messages the pull callbacks post when no network is available.
	 */
	private Handler handler = new PKRefreshHandler(this);

	/**
	 * Returns null until onFragmentPreload has run on this fragment.
	 */
	public static PullToRefreshListView getListView(PKFragment fr) {
		return fr.listView;
	}

	/**
	 * Holds the most recent task; each requestData call replaces it with a new one.
	 */
	private RinkListTask request;

	private List<RinkListModel> parseRinkList(String eventLoaded) {
		return RinkListTask.parseRinkList(eventLoaded);
	}

	private void showNoData() {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}

	private void showListView() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	@Override
	void onFragmentPreload() {
		// Without an inflated rootView, listView stays null and the later steps in
		// onActivityCreated fail inside its try block.
		if (rootView == null) {
			return;
		}
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.pullToRefresh);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		// Starts with pull-down only; onDataLoaded enables pull-up once a page returns at least 10
		// items.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		PullToRefreshHelper.configurePullLabels(listView);
	}

	public void requestData(ListAction action) {
		// The URL is read lazily from the arguments; if it is still blank, listView.onRefreshComplete() is called
		// and no request is made.
		if (StringUtil.isBlank(url) && getArguments() != null) {
			url = (getArguments().getString("url"));
		}
		if (StringUtil.isBlank(url)) {
			listView.onRefreshComplete();
			return;
		}
		// Grade and subject are passed on only when they are non-blank.
		request = new RinkListTask(url);
		if (StringUtil.isNotBlank(grade)) {
			request.setGrade(grade);
		}
		if (StringUtil.isNotBlank(subject)) {
			request.setSubject(subject);
		}
		// A refresh sends type "1" and the adapter's first id; a load-more sends type "2" and the
		// last id. Starting at defaultPage, two load-mores send defaultPage+1 and then
		// defaultPage+2, and a refresh resets the counter.
		if (ListAction.refresh == action) {
			page = ApiConstants.defaultPage;
			request.setType("1");
			if (adapter != null && loadMode == DataSource.loadServer) {
				request.setQuestionId(adapter.getFirstId());
			}
		} else if (ListAction.loadData == action) {
			page++;
			request.setType("2");
			if (adapter != null && loadMode == DataSource.loadServer) {
				request.setQuestionId(adapter.getLastId());
			}
		}
		AppLog.logWarning(TAG, " grade:" + grade + " suject:" + subject);
		request.setPage(page);
		request.setLoadMode(action);
		// The request is sent only when a stored uuid exists; otherwise the busy message is shown
		// and the refresh indicator and dialog are cleared so the loading UI does not stay up.
		if (StringUtil.isNotBlank(YGTApplication.getInstance()
				.getStoredUuid())) {
			request.setCallback(this);
			request.request();
			AppLog.logDebug(TAG, "request");
		} else {
			ErrorMessages.showNetworkBusy();
			listView.onRefreshComplete();
			DialogManager.getInstance().dismiss();
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		try {
			AppLog.logDebug(TAG, " resfresh"
					+ refreshView.isRefreshing());
			if (CommonUtil.isNetworkAvailable(getActivity())) {
				requestData(ListAction.refresh);
			} else {
				// When offline, a message is posted to handler instead of requesting data.
				Message msg = Message.obtain();
				msg.what = 65537;
				handler.sendMessage(msg);
				ToastUtil.showNoNetworkToast();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		try {
			AppLog.logDebug(TAG, " loaddata"
					+ refreshView.isRefreshing());
			if (CommonUtil.isNetworkAvailable(getActivity())) {
				// Only the pull-up path updates the last-updated label before loading.
				PullToRefreshHelper.setLastUpdatedTime(refreshView);
				requestData(ListAction.loadData);
			} else {
				ToastUtil.showNoNetworkToast();
				Message msg = Message.obtain();
				msg.what = 65537;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public <T> void onDataLoaded(
			 List<T> datas, ListAction loadMode) {
		try {
			// The dialog and refresh indicator are cleared first, so even a null result ends the
			// loading UI.
			DialogManager.getInstance().dismiss();
			listView.onRefreshComplete();
			if (datas == null) {
				return;
			}
			// While still in local mode, a non-empty result is treated as a refresh whatever
			// action was requested, so it replaces the cached items instead of being appended.
			// Only the parameter loadMode is reassigned here; this.loadMode is the field.
			if (this.loadMode == DataSource.loadLocal) {
				if (datas != null && datas.size() > 0) {
					// 刷新
					loadMode = ListAction.refresh;
					AppLog.logWarning(TAG, "datas:" + datas.size());
				}
			}

			// The first non-empty result switches the field to loadServer and broadcasts
			// INTENT_REFRESH_UI 2; onFragmentPostLoad broadcasts 1 when offline with no cache.
			if (datas != null && datas.size() > 0) {
				this.loadMode = DataSource.loadServer;

				// 恢复到正常网络
				getActivity().sendBroadcast(
						new Intent().setAction("RECEIVER_REFRESH_UI")
								.putExtra("INTENT_REFRESH_UI", 2));
			}

			// On refresh, a non-empty result creates the adapter the first time and replaces its
			// items afterwards; an empty result shows the no-data layout.
			if (ListAction.refresh == loadMode) {
				if (adapter == null) {
					if (datas != null && datas.size() > 0) {
						adapter = new RinkListAdapter(getActivity(),
								(List<RinkListModel>) datas);
						listView.setAdapter(adapter);
					} else {
						showNoData();
					}
				} else {
					if (datas == null || datas.size() == 0) {
						showNoData();
					} else {
						showListView();
						adapter.replaceItems((List<RinkListModel>) datas);
					}
				}
			} else if (ListAction.loadData == loadMode) {
				// On load-more, the visibility of the list and no-data views is left unchanged.
				if (adapter == null) {
					if (datas != null) {
						adapter = new RinkListAdapter(getActivity(),
								(List<RinkListModel>) datas);
						listView.setAdapter(adapter);
					}
				} else {
					adapter.appendItems((List<RinkListModel>) datas);
				}
			}
			// A page of 10 or more items enables both directions so the user can load more; with 9
			// items only pull-down remains, which ends further paging.
			if (datas != null && datas.size() >= 10) {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
		// Undoes the increment from a failed load-more, never going below defaultPage.
		if (page > ApiConstants.defaultPage) {
			page--;
		}
		listView.onRefreshComplete();
		DialogManager.getInstance().dismiss();
	}

	@Override
	public void onLastItemVisible() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			onFragmentPreload();
			onFragmentPostLoad();
			onFragmentReady();
			AppLog.logWarning(TAG, "initdata");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// noDataLayout is found here, while listView is looked up later in onFragmentPreload.
		this.rootView = inflater.inflate(R.layout.fm_pk_newhot, container,
				false);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data);
		return rootView;
	}

	@Override
	void onFragmentPostLoad() {
		if (getArguments() != null) {
			url = (getArguments().getString("url"));
		}
		// Reset to local mode before the cached list is shown.
		loadMode = DataSource.loadLocal;
		// Each of the two rank urls reads its own preference key; any other url shows no cache and
		// makes no initial request here.
		if (ApiConstants.battlePkRankUrl.equals(url)) {
			String spNewCache = PreferenceStore
					.getStringPref("SP_PK_RINK_LIST_CACHE");
			AppLog.logWarning(TAG, "fragment spNewCache:" + spNewCache);
			List<RinkListModel> cacheList = parseRinkList(spNewCache);
			if (cacheList != null && cacheList.size() > 0) {
				adapter = new RinkListAdapter(getActivity(), cacheList);
				listView.setAdapter(adapter);
			}
			if (CommonUtil.isNetworkAvailable(  getActivity())) {
				// This url shows a blocking dialog and calls setRefreshing(false), which in the
				// pull-to-refresh library skips scrolling to the header; the world-rank branch
				// calls setRefreshing() and shows no dialog.
				DialogManager.getInstance().show(getActivity());
				listView.setRefreshing(false);
				requestData(ListAction.refresh);
			} else {
				if (cacheList == null || cacheList.size() == 0) {
					// 如果没打开网 并且 本地没有数据 显示没网络的页面
					getActivity().sendBroadcast(
							new Intent()
									.setAction("RECEIVER_REFRESH_UI")
									.putExtra(
											"INTENT_REFRESH_UI",
											1));
					AppLog.logWarning(TAG, "最新 没网 并且没有数据 显示 没网络的页面");

				}

			}

		} else if (ApiConstants.battleWorldRankUrl.equals(url)) {
			String spHotCache = PreferenceStore
					.getStringPref("SP_PK_RINK_WORLD_LIST_CACHE");
			AppLog.logWarning(TAG, "fragment spHotCache:" + spHotCache);
			List<RinkListModel> cacheList = parseRinkList(spHotCache);
			if (cacheList != null && cacheList.size() > 0) {
				adapter = new RinkListAdapter(getActivity(), cacheList);
				listView.setAdapter(adapter);
			}

			if (CommonUtil.isNetworkAvailable( getActivity())) {
				// 打开网 有数据 正常显示
				listView.setRefreshing();
				requestData(ListAction.refresh);
			} else {
				if (cacheList == null || cacheList.size() == 0) {
					// 如果没打开网 并且 本地没有数据 显示没网络的页面
					getActivity().sendBroadcast(
							new Intent()
									.setAction("RECEIVER_REFRESH_UI")
									.putExtra(
											"INTENT_REFRESH_UI",
											1));
					AppLog.logWarning(TAG, "最热 没网 并且没有数据 显示 没网络的页面");
				}
			}

		}
	}

	@Override
	void onFragmentReady() {

	}

	@Override
	public void onPause() {
		super.onPause();
		// TAG is used as the page name for MobclickAgent page tracking, with onPageStart in
		// onResume and onPageEnd here.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart(TAG);
		super.onResume();
	}

}
