/*
 * Shows a pull-to-refresh list of teachers for one of two list URLs passed in the arguments under
 * urlIntentKey. The list is filled first from a string cached in preferences and then from the
 * server. onActivityCreated runs onFragmentPreload, onFragmentPostLoad and onFragmentReady in that
 * order, so views are found before the cache is read and before click listeners are set.
 * requestData builds a MyTeacherListTask with the current page and this fragment as callback.
 * onDataLoaded and onError then update the adapter, the page counter, the pull mode and which of
 * the data, no-data or no-network layouts is visible, while loadType tracks whether the shown list
 * still comes from the cache.
 */
package com.dranetra.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TeacherModel;

import java.util.List;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.DataLoadListener;
import unnamed.DeviceUtils;
import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.ListAction;
import unnamed.MyTeacherListRefreshHandler;
import unnamed.MyTeacherListTask;
import unnamed.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import unnamed.PullToRefreshHelper;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.TeacherListAdapter;

public class MyTeacherListFragment extends BaseFragment 
									implements OnRefreshListener2<ListView>, DataLoadListener{
	
	private static final String TAG = MyTeacherListFragment.class.getSimpleName();
	private View rootView;
	private PullToRefreshListView listView;	
	private TeacherListAdapter adapter;
	/**
	 * Set to loadLocal in onFragmentPostLoad and switched to loadDerver by the first non-empty
	 * result; while it is loadLocal, any result is treated as a refresh.
	 */
	private LoadMode loadType;
	
	private LinearLayout noNetLayout;		//无网络
	private LinearLayout hasDataLayout;		//有数据
	private LinearLayout noDataLayout;		//无数据
	private TextView repeatButton;			//重连
	private TextView noDataText;			//无数据提示
	private TextView gotoButton;			//跳转
	
	public static String urlIntentKey = "INTENT_URL";
	
	/**
	 * Page of the latest request: reset to ApiConstants.defaultPage on refresh, incremented on
	 * load-more, and stepped back in onError so the same page is asked for again.
	 */
	private int page = ApiConstants.defaultPage;
	
	/**
	 * Receives the message that the pull callbacks post when there is no network.
	 */
	private Handler handler = new MyTeacherListRefreshHandler(this);
	/**
	 * Static accessor for the list view; it returns null until onFragmentPreload has run.
	 */
	public static PullToRefreshListView getListView(MyTeacherListFragment fragment){
		return fragment.listView;
	}
	
	/**
	 * The first result creates the adapter whatever the action is; later results replace the list
	 * on refresh or append on loadData, and any other action leaves the adapter as it is.
	 */
	private void updateAdapter(ListAction action,List<TeacherModel> teachers){		
		if(adapter == null){
			adapter = new TeacherListAdapter(getActivity(),teachers,getUrl());
			listView.setAdapter(adapter);
		}else{
			if(ListAction.refresh == action){
				if(adapter != null){
					adapter.setTeachers(teachers);
				}
			}else if(ListAction.loadData == action){
				if(adapter != null){
					adapter.addTeachers(teachers);
					}
				}
			}
		}
	
	/**
	 * The URL picks the preference key, and any other URL leaves data empty. A non-empty cached
	 * list is shown at once with a new adapter. With network, a progress dialog is shown and page
	 * one is requested. Without network, the no-network layout appears only when nothing was
	 * cached.
	 */
	private void loadCachedTeachers(String url){
	    String data = "";
	    if(ApiConstants.topicListUrl.equals(url)){
	    	data = PreferenceStore.getStringPref("SP_HAS_PAY_CACHE");
	    	AppLog.logWarning(TAG, "fragment 已购买:"+data);
	    }else if(ApiConstants.followListUrl.equals(url)){
	    	data = PreferenceStore.getStringPref("SP_HAS_FOLLOW_CACHE");
	    	AppLog.logWarning(TAG, "fragment 已关注:"+data);
	    }
	    
	    List<TeacherModel> teachers = readTeacherCache(data);
	    if(teachers != null && teachers.size() > 0){
	    	showDataView();
	    	adapter = new TeacherListAdapter(getActivity(),teachers,getUrl());
	    	listView.setAdapter(adapter);
	    }
	    
	    if(DeviceUtils.isNetworkAvailable(getActivity())){
	    	DialogManager.getInstance().show(getActivity());
	    	requestData(ListAction.refresh);
	    }else{
	    	if(teachers == null || teachers.size() == 0)
	    		showNoNetView();
	    }
	}
	
	/**
	 * Ten or more items enable pull-up load-more (Mode.BOTH); a shorter result such as 7 items is
	 * taken as the last page, so only pull-down stays on.
	 */
	private void setListMode(List<TeacherModel> list){
		if(list != null && list.size() >= 10){
			listView.setMode(Mode.BOTH);
		}else{
			listView.setMode(Mode.PULL_FROM_START);
		}
	}
	
	/**
	 * While the cache is still shown, a non-empty result becomes a refresh so it replaces the
	 * cached items instead of being appended; for example, a loadData result of 5 items at
	 * loadLocal returns refresh. An empty or null result changes neither the action nor loadType.
	 */
	private ListAction resolveRefreshType(ListAction action,List<TeacherModel> datas){
		if(loadType == LoadMode.loadLocal && datas != null && datas.size() > 0){
			action = ListAction.refresh;
		}
		if(datas != null && datas.size() > 0){
			loadType = LoadMode.loadDerver;
			}
		return action;
	}
	
	private List<TeacherModel> readTeacherCache(String data) {
		return MyTeacherListTask.parseTeacherList(data);
	}
	
	/**
	 * Blanks both caches read by loadCachedTeachers, so the next load shows no cached list.
	 */
	public static void clearCache(){
		PreferenceStore.putStringPref("SP_HAS_PAY_CACHE", "");
		PreferenceStore.putStringPref("SP_HAS_FOLLOW_CACHE", "");
	}
	
	public enum LoadMode{
		loadLocal,
		loadDerver
	}

	public static String getFragmentTag(){
		return TAG;
	}
	
	/**
	 * Without arguments this returns the empty string, which matches neither list URL.
	 */
	private String getUrl(){
		return getArguments() != null ? getArguments().getString(urlIntentKey) : "";	
	}
	
	private void showNoDataView(){
		noDataLayout.setVisibility(View.VISIBLE);
        hasDataLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
	}
	
	private void showDataView(){
        hasDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
	}
	
	private void showNoNetView(){
		noNetLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        hasDataLayout.setVisibility(View.GONE);
	}
	
	private void onGotoClicked() {
	}
	
	/**
	 * Handler for the reconnect button: requests page one without showing the dialog and logs any
	 * exception instead of letting it leave the click.
	 */
	private void retryRefresh() {
		try {
			requestData(ListAction.refresh);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
    * 更新空布局样式.
    * has data us hasDataLayout.
    * no data use noDataLayout.
    */
    private void updateEmptyState(){
        boolean newHasData = (adapter != null &&  adapter.getTeachers() != null && adapter.getTeachers().size() > 0 );
        if(newHasData){
        	showDataView();
        }else{
        	showNoDataView();
        }
    }
	
	@Override
	void onFragmentPreload() {
		if(rootView != null){
			listView = (PullToRefreshListView)rootView.findViewById(R.id.pullToRefresh);
			listView.setOnRefreshListener(this);
			// Only pull-down at first; setListMode turns on pull-up once a full page arrives.
			listView.setMode(Mode.PULL_FROM_START);
			PullToRefreshHelper.configurePullLabels(listView);
			
			noNetLayout = (LinearLayout)rootView.findViewById(R.id.ll_noNet);
			hasDataLayout = (LinearLayout)rootView.findViewById(R.id.ll_hasData);
			repeatButton = (TextView)rootView.findViewById(R.id.tv_repeat);
			 
			noDataLayout = (LinearLayout)rootView.findViewById(R.id.ll_no_data);
			noDataText = (TextView)rootView.findViewById(R.id.tv_no_data);
			gotoButton = (TextView)rootView.findViewById(R.id.tv_goto);
		
			// The empty-state text and button label follow the URL; any other URL keeps the
			// layout's own text.
			if(ApiConstants.topicListUrl.equals(getUrl())){
				noDataText.setText(getResources().getText(R.string.teacherlist_nodata_hasbuy));
				gotoButton.setText(getResources().getText(R.string.teacherlist_goto_see));
			}else if (ApiConstants.followListUrl.equals(getUrl())){
				noDataText.setText(getResources().getText(R.string.teacherlist_nodata_follow));
				gotoButton.setText(getResources().getText(R.string.teacherlist_goto_follow));
			}
		}	
	}

	@Override
	void onFragmentPostLoad() {
		// Must be set before the cache load so the first server result replaces the cached items.
		loadType = LoadMode.loadLocal;
		loadCachedTeachers(getUrl());
	}

	@Override
	void onFragmentReady() {
		// Registered last because onFragmentPreload must have found these views first.
		repeatButton.setOnClickListener(this);
		gotoButton.setOnClickListener(this);
	}
	
	/**
	 * Refresh resets page to ApiConstants.defaultPage and loadData adds one, for example from
	 * defaultPage to defaultPage+1. The task carries both the page and the action, and
	 * onDataLoaded receives an action that decides whether to replace or append.
	 */
	public void requestData(ListAction action){
		MyTeacherListTask request = new MyTeacherListTask(getUrl());
		if(ListAction.refresh == action){
			page = ApiConstants.defaultPage;
		}else if(ListAction.loadData == action){
			page++;
		}
		
		request.setPage(page);
		request.setLoadMode(action);
		// With no stored uuid no request is sent and no callback will come, so listView.onRefreshComplete() is
		// called here instead.
		if(!StringUtil.isNotBlank(YGTApplication.getInstance().getStoredUuid())){
			ErrorMessages.showNetworkBusy();
			listView.onRefreshComplete();
			return;
		}
		
		request.setCallback(this);
		request.request();
		AppLog.logDebug(TAG, "request");
	}
		
	@Override
	public <T> void onDataLoaded(List<T> datas,ListAction action) {
		try{
	        if(datas != null) {
	        	action = resolveRefreshType(action, (List<TeacherModel>)datas);
				updateAdapter(action, (List<TeacherModel>)datas);
				setListMode((List<TeacherModel>)datas);
	        } 
	        
		    updateEmptyState();
		}catch(Exception e){
	       e.printStackTrace();
	   }finally{	    	   
			DialogManager.getInstance().dismiss();
			listView.onRefreshComplete();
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
		if(adapter != null && (adapter.getTeachers() == null || adapter.getTeachers().size() == 0)){
			showNoDataView();
		}
	}			

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 // An exception in any setup step is logged, and the steps after it are skipped.
		 try {	
				onFragmentPreload();
				onFragmentPostLoad();
				onFragmentReady();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		try{
			AppLog.logDebug(TAG," resfresh"+refreshView.isRefreshing());
			 if(DeviceUtils.isNetworkAvailable(getActivity())){
				requestData(ListAction.refresh);
			}else{
				// Offline: a message goes to handler and a toast is shown, and no request is made.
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
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		try{
			AppLog.logDebug(TAG," loaddata"+refreshView.isRefreshing());
			if(DeviceUtils.isNetworkAvailable(getActivity())){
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
		// Kept in rootView so that onFragmentPreload can look up child views.
		rootView = inflater.inflate(R.layout.fm_teacherlist, container, false);
		return this.rootView;
	}

	@Override
	public void onClick(View view) {
		// Handles the two buttons registered in onFragmentReady; other ids are ignored.
		switch (view.getId()) {
		case R.id.tv_repeat:
			retryRefresh();
			break;
		case R.id.tv_goto:
			onGotoClicked();
			break;
		default:;
		}
	}

}
