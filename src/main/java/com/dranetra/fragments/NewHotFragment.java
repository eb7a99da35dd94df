/*
 * Shows a pull-to-refresh list of questions for either the new-question or the hot-question URL,
 * read from the arguments under "url" and optionally filtered by grade and subject.
 * onActivityCreated runs onFragmentPreload, onFragmentPostLoad and onFragmentReady in order: the
 * list view is found, the cached list for the URL is shown, and a refresh is requested when the
 * network is up. requestData builds a NewHotQuestionTask with a page, a type and an anchor
 * question id. onDataLoaded and onError, as its callbacks, update the adapter, the page, the pull
 * mode and a RECEIVER_REFRESH_UI broadcast, while loadType marks whether the list still comes from
 * the cache.
 */
package com.dranetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.QuestListModel;

import java.util.List;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.CommonUtil;
import unnamed.DataLoadListener;
import unnamed.DataSource;
import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.ListAction;
import unnamed.NewHotRefreshHandler;
import unnamed.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import unnamed.PullToRefreshHelper;
import unnamed.QuestListAdapter;
import unnamed.NewHotQuestionTask;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class NewHotFragment extends BaseFragment 
									implements OnLastItemVisibleListener, OnRefreshListener2<ListView>,DataLoadListener{
	
	private View rootView;
	private PullToRefreshListView listView;	
	private QuestListAdapter adapter;

	/**
	 * Read from the arguments in onFragmentPostLoad, and again in requestData if it is still
	 * blank.
	 */
	private String url;
	/**
	 * Optional filters from setGrade and setSubject; blank values are not passed to the task.
	 */
	private String grade;
	private String subject;
	/**
	 * loadLocal until the first non-empty result, then loadServer; only at loadServer are adapter
	 * question ids sent as anchors.
	 */
	private DataSource loadType;

	public static String intentPhotoKey = "Intent_NetHotFragment_Photo";
	
	private int page = ApiConstants.defaultPage;
	
	private Handler handler = new NewHotRefreshHandler(this);
	/**
	 * Holds the latest task, and each requestData call replaces it.
	 */
	private NewHotQuestionTask request;
	public static PullToRefreshListView getListView(NewHotFragment fragment){
		return fragment.listView;
	}
	
	/**
	 * Parses a cached string with a task whose URL is empty, since only parseQuestList is used
	 * here.
	 */
	private List<QuestListModel> readCache(String data) {
		NewHotQuestionTask task = new NewHotQuestionTask("");
		
		return task.parseQuestList(data);
	}
	
	@Override
	void onFragmentPreload() {
		if(rootView != null){
			listView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefresh);
			listView.setOnRefreshListener(this);
			listView.setOnLastItemVisibleListener(this);
			listView.setMode(Mode.PULL_FROM_START);
			PullToRefreshHelper.configurePullLabels(listView);
		}
	}


	@Override
	void onFragmentPostLoad() {
		// Without arguments url stays null, so neither branch below runs and nothing is loaded.
		if (getArguments() != null) {
			url = getArguments().getString("url");			
		}
		loadType = DataSource.loadLocal;
		if(ApiConstants.newQuestionUrl.equals(url)){
			String spNewCache = PreferenceStore.getStringPref("SP_NEW_CACHE");
			AppLog.logWarning("NewHotFragment", "fragment spNewCache:"+spNewCache);
			List<QuestListModel> quests = readCache(spNewCache);
			// A non-empty cached list is shown before any request is sent.
			if(quests != null && quests.size() > 0){
		    	adapter = new QuestListAdapter(quests);
				listView.setAdapter(adapter);
			}
			
			if(CommonUtil.isNetworkAvailable(getActivity())){
				DialogManager.getInstance().show(getActivity());
				// The new-question path shows a dialog and calls setRefreshing(false), while the
				// hot path calls listView.setRefreshing() instead.
				listView.setRefreshing(false);
				requestData(ListAction.refresh);
			}else{
				if(quests == null || quests.size() == 0){
					// Offline with nothing cached, this broadcasts RECEIVER_REFRESH_UI with value
					// 1; onDataLoaded later sends value 2 once data arrives.
					getActivity().sendBroadcast(new Intent().setAction("RECEIVER_REFRESH_UI").putExtra("INTENT_REFRESH_UI", 1));
					AppLog.logWarning("NewHotFragment", "最新 没网 并且没有数据 显示 没网络的页面");
				}
			}
		}else if(ApiConstants.hotQuestionUrl.equals(url)){
			String spHotCache = PreferenceStore.getStringPref("SP_HOT_CACHE");
			AppLog.logWarning("NewHotFragment", "fragment spHotCache:"+spHotCache);
			List<QuestListModel> quests = readCache(spHotCache);
			if(quests != null && quests.size() > 0){
		    	adapter = new QuestListAdapter(quests);
				listView.setAdapter(adapter);
			}
			
			if(CommonUtil.isNetworkAvailable(getActivity())){
				listView.setRefreshing();
				requestData(ListAction.refresh);
			}else{
				if(quests == null || quests.size() == 0){
					getActivity().sendBroadcast(new Intent().setAction("RECEIVER_REFRESH_UI").putExtra("INTENT_REFRESH_UI", 1));
					AppLog.logWarning("NewHotFragment", "最热 没网 并且没有数据 显示 没网络的页面");
				}
			}
		}	
	}

	@Override
	void onFragmentReady() {
		
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * A blank URL ends the refresh and returns without sending any request.
	 */
	public void requestData(ListAction action){
		if(StringUtil.isBlank(url) && getArguments() != null){
			url = getArguments().getString("url");
		}
		if(StringUtil.isBlank(url)){
			listView.onRefreshComplete();
			return;
		}
		if(ApiConstants.newQuestionUrl.equals(url)){//最新
			AppLog.logWarning("NewHotFragment", "最新取数据");
		}else if(ApiConstants.hotQuestionUrl.equals(url)){//最热
			AppLog.logWarning("NewHotFragment", "最热取数据");
		}
		request = new NewHotQuestionTask(url);
		if(StringUtil.isNotBlank(grade)){
			request.setGrade(grade);
		}
		if(StringUtil.isNotBlank(subject)){
			request.setSubject(subject);
		}
		// Refresh sends type "1" and resets page, anchored on the adapter's first question id;
		// loadData sends type "2" and adds one to page, anchored on the last id. Anchors are sent
		// only once data has come from the server.
		if(ListAction.refresh == action){
			page = ApiConstants.defaultPage;
			request.setType("1");
			if(adapter != null && loadType == DataSource.loadServer)
				request.setQuestionId(adapter.getFirstQuestId());	
		}else if(ListAction.loadData == action){
			page++;
			request.setType("2");
			if(adapter != null && loadType == DataSource.loadServer)
				request.setQuestionId(adapter.getLastQuestId());	
		}
		
		AppLog.logWarning("NewHotFragment", " grade:"+grade+" suject:"+subject);
		request.setPage(page);
		request.setLoadMode(action);
		// With no stored uuid no callback will come, so listView.onRefreshComplete() is called here.
		if(!StringUtil.isNotBlank(YGTApplication.getInstance().getStoredUuid())){
			ErrorMessages.showNetworkBusy();
			listView.onRefreshComplete();
			// The dialog is also dismissed here, because onFragmentPostLoad may have shown it.
			DialogManager.getInstance().dismiss();
			return;
		}
		
		request.setCallback(this);
		request.request();
		AppLog.logDebug("NewHotFragment", "request");
	}

	
	@Override
	public <T> void onDataLoaded(List<T> datas,ListAction action) {
		try{
			// The dialog and listView.onRefreshComplete() are handled before anything that can throw.
			DialogManager.getInstance().dismiss();
    	    listView.onRefreshComplete();
	        if(datas != null) {
	        	if(loadType == DataSource.loadLocal && datas != null && datas.size() > 0){
	        		action = ListAction.refresh;
	        		AppLog.logWarning("NewHotFragment", "datas:"+datas.size());
	        	}
	        	if(datas != null && datas.size() > 0){
	        		loadType = DataSource.loadServer;
					getActivity().sendBroadcast(new Intent().setAction("RECEIVER_REFRESH_UI").putExtra("INTENT_REFRESH_UI", 2));
	        	}
				if(ListAction.refresh == action){
						if(adapter == null){
							if(datas != null){
								adapter = new QuestListAdapter((List<QuestListModel>)datas);
								listView.setAdapter(adapter);
							}
						}else{
							adapter.setQuests((List<QuestListModel>)datas);
						}
				}else if(ListAction.loadData == action){
					if(adapter == null)	{
						if(datas != null){
							adapter = new QuestListAdapter((List<QuestListModel>)datas);
							listView.setAdapter(adapter);
						}
					}else{
						adapter.addQuests((List<QuestListModel>)datas);
					}
					}
				if(datas != null){
					// Ten or more items keep pull-up on; fewer, such as 9, means the last page, so
					// only pull-down remains.
					if(datas.size() >= 10){
						listView.setMode(Mode.BOTH);
					}else{
						listView.setMode(Mode.PULL_FROM_START);
					}
				}
			}
		}catch(Exception e){
	       e.printStackTrace();
	   }
	}

	@Override
	public void onError(Exception error) {
		error.printStackTrace();
		if (page > ApiConstants.defaultPage) {
			page--;
		}
		listView.onRefreshComplete();
		DialogManager.getInstance().dismiss();
	}

			
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		 super.onActivityCreated(savedInstanceState);
		try {	
			// An exception in any step is logged, and the steps after it are skipped.
			onFragmentPreload();
			onFragmentPostLoad();
			onFragmentReady();
			AppLog.logWarning("NewHotFragment","initdata");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		try{
			AppLog.logDebug("NewHotFragment"," resfresh"+refreshView.isRefreshing());
			 if(CommonUtil.isNetworkAvailable(getActivity())){
				requestData(ListAction.refresh);
			}else{
				// Offline: a message goes to handler and a toast is shown instead of a request.
				Message msg = Message.obtain();
				msg.what = 65537;
				handler.sendMessage(msg);
				ToastUtil.showNoNetworkToast();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onLastItemVisible() {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		try{
			AppLog.logDebug("NewHotFragment"," loaddata"+refreshView.isRefreshing());
			 if(CommonUtil.isNetworkAvailable(getActivity())){
				// Updates the last-updated label before the next page is requested.
				PullToRefreshHelper.setLastUpdatedTime(refreshView);
				requestData(ListAction.loadData);
			}else{
				ToastUtil.showNoNetworkToast();
				Message msg = Message.obtain();
				msg.what = 65537;
				handler.sendMessage(msg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in rootView so that onFragmentPreload can find the list view.
		rootView = inflater.inflate(R.layout.fm_newhot, container, false);
		return this.rootView;
	}

	@Override
	public void onClick(View view) {
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page timing that onResume starts under the same name.
		MobclickAgent.onPageEnd("NewHotFragment");
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("NewHotFragment");
		super.onResume(); 
	}

}
