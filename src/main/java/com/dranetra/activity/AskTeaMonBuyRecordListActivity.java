/*
 * Shows the current user's purchase records in a pull-to-refresh list. The list is filled first
 * from a cached JSON string stored under a per-user preference key, then through
 * GetBuyRecordListTask requests. onCreate binds the views, shows the cache, starts a refresh,
 * wires the retry button, and requests a promotion when launched with buy_success true. Replies
 * arrive in onDataLoaded or onError. These close the dialog and refresh header, keep page in step
 * with lastLoadedPage, and switch between the list, empty and no-network layouts. Handler message
 * 1 only closes the refresh header.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ATMBuyRecordListModel;
import com.dranetra.model.FloatPromoteModel;

import java.util.List;

import unnamed.ApiConstants;
import unnamed.ATMBuyRecordListAdapter;
import unnamed.DataLoadListener;
import unnamed.DataSource;
import unnamed.DeviceUtils;
import unnamed.ErrorMessages;
import unnamed.PreferenceStore;
import unnamed.AskTeaMonBuyRecordPromoteCallback;
import unnamed.GetBuyRecordListTask;
import unnamed.ListAction;
import unnamed.DialogManager;
import unnamed.AppLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import unnamed.PullToRefreshHelper;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class AskTeaMonBuyRecordListActivity extends ActivityFrame implements OnRefreshListener2<ListView>, DataLoadListener {
	
	private LinearLayout noNetLayout;
	
	private RelativeLayout dataLayout;
	
	/**
	 * The key carries the uid of the user logged in now.
	 */
	public static String getCacheKey() {
		return "SP_ATM_BUY_RECORD_LIST_CACHE"+UserManager.getInstance().getUid();
	}
	
	private PullToRefreshListView listView;
	
	private ATMBuyRecordListAdapter adapter;
	
	/**
	 * Page sent with the next request: reset to defaultPage on refresh, raised by one on load
	 * more, and set back to lastLoadedPage when a reply fails.
	 */
	private int page = ApiConstants.defaultPage;
	
	private int lastLoadedPage = ApiConstants.defaultPage;
	
	/**
	 * Starts as loadLocal in onInitData and becomes loadServer after the first non-empty reply;
	 * resolveRefreshType reads it.
	 */
	private DataSource loadState;
	
	private LinearLayout noDataLayout;
	
	private TextView noDataText;
	
	private TextView repeatButton;
	
	private boolean buySuccess;

	/** 启动购买记录列表页面 */
	public static void start(Activity activity) {
		// A null activity starts nothing.
		if (activity != null) {
			Intent intent = new Intent(activity, AskTeaMonBuyRecordListActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(this.getIntent() != null){
			buySuccess = this.getIntent().getBooleanExtra("buy_success", false);
		}
		// initViews must run first, because onInitData uses listView and the status layouts, and
		// onFinished uses repeatButton, all bound in bindViews(contentView).
		initViews();
		onInitData();
		onFinished();
		bindViews();
	}

	public void initViews() {
		View contentView = this.getLayoutInflater().inflate(R.layout.activity_askteamon_buy_recorder, null);
		this.setFrameContent(contentView);
		this.onLoadData();
		// listView is looked up in contentView, while the status layouts are looked up on the
		// activity itself.
		bindViews(contentView);
	}

	@Override
	void onInitData() {
		// Marks the rows as cached, so the first non-empty reply replaces them instead of being
		// appended.
		this.loadState = DataSource.loadLocal;
		String cacheJson = PreferenceStore.getStringPref(getCacheKey());
		AppLog.logWarning("AskTeaMonBuyRecordActivity", "购买记录列表缓存:"+ cacheJson);
		List<ATMBuyRecordListModel> models = parseRecords(cacheJson);
		// Cached rows are shown only when non-empty; creating the adapter here makes later replies
		// go through setItems or appendItems.
		if(models != null && models.size() > 0){
			showListState();
			adapter = new ATMBuyRecordListAdapter(models);
			listView.setAdapter(adapter);
		}
		if(DeviceUtils.isNetworkAvailable(this)){
			DialogManager.getInstance().show(this);
			// Shows the refresh header without scrolling while the first page loads.
			listView.setRefreshing(false);
			loadRecords(ListAction.refresh);
		}else{
			// Offline with cached rows, the cached list stays on screen; the no-network layout
			// appears only when there is nothing cached.
			if(models == null || models.size() == 0){
				showNoNetState();
			}
		}
	}

	@Override
	public void onLoadData() {
		this.titleDivider.setVisibility(View.INVISIBLE);
		this.rightText.setVisibility(View.INVISIBLE);
		this.titleText.setText(getResources().getText(R.string.atm_buy_record_title).toString());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.tv_repeat:
				reload();
				break;
		}
	}
	
	/** 加载列表数据 */
	public void loadRecords(ListAction action){
		GetBuyRecordListTask task = new GetBuyRecordListTask();
		// Any other action leaves page unchanged. For example, after pages 1 and 2 have loaded, a
		// pull up sets page to 3 before the request.
		if(ListAction.refresh == action){
			page = ApiConstants.defaultPage;
		}else if(ListAction.loadData == action){
			page++;
		}
		task.setPage(page);
		task.setLoadMode(action);
		String uuid = YGTApplication.getInstance().getStoredUuid();
		// Without a stored uuid no request is sent; message 1 closes the refresh header instead.
		if(StringUtil.isNotBlank(uuid)){
			task.setCallback(this);
			task.request();
		}else{
			ErrorMessages.showNetworkBusy();
			DialogManager.getInstance().dismiss();
			handler.sendEmptyMessage(1);
		}
	}
	
	private List<ATMBuyRecordListModel> parseRecords(String json){
		return GetBuyRecordListTask.parseBuyRecords(json);
	}
	
	private void showEmptyState(){
		noDataLayout.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		dataLayout.setVisibility(View.GONE);
	}
	
	private void showListState(){
		listView.setVisibility(View.VISIBLE);
		dataLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		noNetLayout.setVisibility(View.GONE);
	}
	
	/** 刷新空状态 */
	private void refreshEmptyState(){
		// Empty when the adapter is null, has null items, or has zero items.
		boolean empty = adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0 ? false : true;
		if(!empty){
			showListState();
		}else{
			showEmptyState();
		}
	}
	
	private void showNoNetState(){
		noNetLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		dataLayout.setVisibility(View.GONE);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onDataLoaded(List<T> data, ListAction action) {
		try {
			DialogManager.getInstance().dismiss();
			listView.onRefreshComplete();
			// A null list is a failed reply, so the page goes back as in onError.
			if(data != null){
				lastLoadedPage = page;
			}else{
				page = lastLoadedPage;
			}
			List<ATMBuyRecordListModel> models = (List<ATMBuyRecordListModel>) data;
			// May turn the action into refresh while the cache is still shown.
			action = resolveRefreshType(action, models);
			updateAdapter(action, models);
			updateListMode(models);
			// On page 1 a non-empty list is scrolled back to its top.
			if(page == 1){
				if(models != null && models.size()>0){
					listView.setSelection(0);
				}
			}
			refreshEmptyState();//刷新空状态
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // Same page name as onPageStart in onResume, so the analytics start and end events pair
	    // up.
	    MobclickAgent.onPageEnd("AskTeaMonBuyRecordActivity");
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
	    MobclickAgent.onPageStart("AskTeaMonBuyRecordActivity");
	    MobclickAgent.onResume(this);
	    super.onResume();
	}
	
	private void bindViews(View contentView) {
		listView = (PullToRefreshListView) contentView.findViewById(R.id.pullToRefresh);
		listView.setOnRefreshListener(this);
		// Pull up stays off until a reply has at least 10 rows.
		listView.setMode(Mode.PULL_FROM_START);
		PullToRefreshHelper.configurePullLabels(listView);
		noNetLayout = (LinearLayout) this.findViewById(R.id.ll_noNet);
		repeatButton = (TextView) this.findViewById(R.id.tv_repeat);
		dataLayout = (RelativeLayout) this.findViewById(R.id.rl_hasdata);
		noDataLayout = (LinearLayout) this.findViewById(R.id.ll_no_data);
		noDataText = (TextView) this.findViewById(R.id.tv_no_data);
		noDataText.setText(getResources().getText(R.string.no_data).toString());
	}
	
	private void bindViews(){
		if(buySuccess){
			AskTeaMonBuyRecordPromoteCallback callback = new AskTeaMonBuyRecordPromoteCallback(this, FloatPromoteModel.class);
			callback.request();
		}
	}
	
	private void onFinished(){
		repeatButton.setOnClickListener(this);
	}
	
	private void updateListMode(List<ATMBuyRecordListModel> models){
		// For example, a reply of 10 rows enables pull up, while 9 rows, an empty list or null
		// turns it off.
		if(models != null && models.size() >= 10){
			listView.setMode(Mode.BOTH);
		}else{
			listView.setMode(Mode.PULL_FROM_START);
		}
	}
	
	private void updateAdapter(ListAction action, List<ATMBuyRecordListModel> models){
		// The first adapter takes the reply as it is, whatever the action.
		if(adapter == null){
			adapter = new ATMBuyRecordListAdapter(models);
			listView.setAdapter(adapter);
		}else{
			if(ListAction.refresh == action){
				adapter.setItems(models);
			}else if(ListAction.loadData == action){
				if(adapter != null){
					adapter.appendItems(models);
				}
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		try {
			AppLog.logDebug("AskTeaMonBuyRecordActivity", " resfresh"+refreshView.isRefreshing());
			if(DeviceUtils.isNetworkAvailable(this)){
				loadRecords(ListAction.refresh);
			}else{
				// Closes the header the pull opened, since no request will finish it.
				handler.sendEmptyMessage(1);
				ToastUtil.showNoNetworkToast();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		try {
			AppLog.logDebug("AskTeaMonBuyRecordActivity", " loaddata"+refreshView.isRefreshing());
			if(DeviceUtils.isNetworkAvailable(this)){
				loadRecords(ListAction.loadData);
			}else{
				ToastUtil.showNoNetworkToast();
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onError(Exception e) {
		e.printStackTrace();
		// Rolls back the page, so after a failed pull up for page 3 the next pull up asks for page
		// 3 again.
		page = lastLoadedPage;
		DialogManager.getInstance().dismiss();
		listView.onRefreshComplete();
		// The empty layout replaces the list only when an adapter exists with no items; with no
		// adapter the layouts are left unchanged.
		if(adapter != null && (adapter.getItems() == null || adapter.getItems().size() == 0)){
			showEmptyState();
		}
	}
	
	/** 检查加载获取类型 */
	private ListAction resolveRefreshType(ListAction action, List<ATMBuyRecordListModel> models){
		// While loadState is loadLocal, a non-empty reply is forced to refresh, so server rows
		// replace the cached ones. Afterwards actions pass through unchanged.
		if(loadState == DataSource.loadLocal && models != null && models.size() > 0){
			action = ListAction.refresh;
		}
		if(models != null && models.size() > 0){
			loadState = DataSource.loadServer;
		}
		return action;
	}
	
	/** 重新加载 */
	private void reload(){
		try {
			// Used by the retry button; restarts at defaultPage without checking the network
			// first.
			loadRecords(ListAction.refresh);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			switch(msg.what){
				// Sent by loadRecords when no uuid is stored, and by both pull handlers when
				// offline.
				case 1:
					listView.onRefreshComplete();
					AppLog.logWarning("AskTeaMonBuyRecordActivity", "关闭刷新头");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
