/*
 * Shows one teacher's comments in a paginated pull-to-refresh list and switches between list,
 * no-data and no-network layouts. onCreate runs initViews, then onInitData, which starts the first
 * request, then wires the retry button. requestData sets the shared page and lastLoadMode, then
 * fires a TeacherCommentsTask with this activity as callback. Results come back to onDataLoaded,
 * which updates the adapter, pull mode and visible layout; failures go to onError, which undoes a
 * failed page step. Message code 65537, sent to handler on offline pulls and on a missing teacher
 * id, makes handleMessage close the refresh header.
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
import com.dranetra.model.TeacherDetailModel;

import java.util.List;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.CommentListAdapter;
import unnamed.CommonUtil;
import unnamed.DataLoadListener;
import unnamed.DataSource;
import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.ListAction;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.PullToRefreshHelper;
import unnamed.SafeUtils;
import unnamed.StringUtil;
import unnamed.TeacherCommentsTask;
import unnamed.ToastUtil;

public class CommentTeaListActivity extends ActivityFrame implements
		PullToRefreshBase.OnRefreshListener2<ListView>, DataLoadListener {
	private PullToRefreshListView refreshList;
	private CommentListAdapter adapter;
	private LinearLayout noNetLayout; // 无网络时显示
	private RelativeLayout hasDataLayout; // 有数据时显示
	private LinearLayout noDataLayout; // 无数据时显示
	private TextView repeatButton; // 重新加载
	private TextView noDataText; // 暂无数据
	/**
	 * Set to loadServer by onInitData and by any non-empty result; resolveRequestType turns a load
	 * into a replace only while it is loadLocal.
	 */
	private DataSource loadState;
	/**
	 * Page sent with the next request: reset to defaultPage on refresh, raised on loadData, and
	 * lowered again in onError when a loadData request fails.
	 */
	private int page = ApiConstants.defaultPage;
	/**
	 * Mode of the most recent request, kept so onError knows whether the page counter must be
	 * rolled back.
	 */
	private ListAction lastLoadMode;

	/**
	 * Must run after bindViews(View), which assigns repeatButton; onCreate calls it last for that
	 * reason.
	 */
	private void bindViews() {
		repeatButton.setOnClickListener(this);
	}

	/**
	 * The list is looked up on the inflated view, the state layouts on the activity, so this must
	 * follow setFrameContent. The list starts as pull-down only until a full page arrives.
	 */
	private void bindViews(View view) {
		refreshList = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefresh);
		refreshList.setOnRefreshListener(this);
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		PullToRefreshHelper.configurePullLabels(refreshList);
		noNetLayout = (LinearLayout) findViewById(R.id.ll_noNet);
		repeatButton = (TextView) findViewById(R.id.tv_repeat);
		hasDataLayout = (RelativeLayout) findViewById(R.id.rl_hasdata);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
		noDataText = (TextView) findViewById(R.id.tv_no_data);
		noDataText.setText(getResources().getText(R.string.no_data).toString());
	}

	/**
	 * Shows only the no-data layout; used both for an empty result and for a failure when nothing
	 * has been loaded.
	 */
	private void onFinished() {
		noDataLayout.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.GONE);
		refreshList.setVisibility(View.GONE);
		hasDataLayout.setVisibility(View.GONE);
	}

	private void showList() {
		refreshList.setVisibility(View.VISIBLE);
		hasDataLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		noNetLayout.setVisibility(View.GONE);
	}

	private void showNoNet() {
		noNetLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		refreshList.setVisibility(View.GONE);
		hasDataLayout.setVisibility(View.GONE);
	}

	// repeat after click the button
	private void reload() {
		try {
			requestData(ListAction.refresh);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 更新listview以及刷新列表标示符
	private void updateList(ListAction requestAction,
			List<TeacherDetailModel.CommentsModle> searchList) {
		if (adapter == null) {
			adapter = new CommentListAdapter(searchList);
			refreshList.setAdapter(adapter);
		} else if (ListAction.refresh == requestAction) {
			adapter.setComments(searchList);
		} else if (ListAction.loadData == requestAction) {
			if (adapter != null) {
				adapter.appendComments(searchList);
			}
		}

	}

	// 根据数据是否为空，来判断布局显示
	private void updateEmptyState() {
		boolean hasData = adapter != null && adapter.getComments() != null
				&& adapter.getComments().size() > 0;
		if (hasData) {
			showList();
		} else {
			onFinished();
		}
	}

	/**
	 * Ten or more items enable pull-up as well, on the view that more pages may follow. For
	 * example 10 items gives BOTH, while 7 items or null gives pull-down only.
	 */
	private void updateRefreshMode(List<TeacherDetailModel.CommentsModle> result) {
		if (result != null && result.size() >= 10) {
			refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	/**
	 * Local data is replaced instead of extended when server data first arrives. A null or empty
	 * result changes neither the action nor loadState.
	 */
	private ListAction resolveRequestType(ListAction requestType,
			List<TeacherDetailModel.CommentsModle> result) {
		if (loadState == DataSource.loadLocal && result != null
				&& result.size() > 0) {
			requestType = ListAction.refresh;
		}
		if (result != null && result.size() > 0) {
			loadState = DataSource.loadServer;
		}
		return requestType;
	}

	/**
	 * The teacher id is added only when not blank; without it requestData shows the busy message
	 * and sends no request.
	 */
	public static void start(Activity activity, String teacherId) {
		if (activity != null) {
			Intent intent = new Intent(activity, CommentTeaListActivity.class);
			if (StringUtil.isNotBlank(teacherId)) {
				intent.putExtra("INTENT_T_ID", teacherId);
			}
			activity.startActivity(intent);
		}

	}

	/**
	 * onLoadData sets the title bar from ActivityFrame fields before bindViews(View) looks up the
	 * list.
	 */
	public void initViews() {
		View view = getLayoutInflater().inflate(R.layout.activity_comment_tea_list,
				null);
		setFrameContent(view);
		onLoadData();
		bindViews(view);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CommentTeaListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("CommentTeaListActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onLoadData() {
		titleDivider.setVisibility(View.INVISIBLE);
		rightText.setVisibility(View.INVISIBLE);
		titleText.setText(getResources().getText(R.string.tea_detail_comment)
				.toString());
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		try {
			AppLog.logDebug("CommentTeaListActivity",
					" resfresh" + refreshView.isRefreshing());
			// When offline, code 65537 goes through handler so handleMessage ends the pull
			// animation; the page counter is left untouched.
			if (CommonUtil.isNetworkAvailable(this)) {
				requestData(ListAction.refresh);
			} else {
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
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 65537:
				refreshList.onRefreshComplete();
				AppLog.logWarning("CommentTeaListActivity", "关闭刷新头");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
		DialogManager.getInstance().dismiss();
		refreshList.onRefreshComplete();
		if (ListAction.loadData == lastLoadMode) {
			page--;
		}
		boolean hasNoData = this.adapter != null
				&& (this.adapter.getComments() == null || this.adapter
						.getComments().size() == 0);
		if (hasNoData)
			onFinished();

	}

	@Override
	public <T> void onDataLoaded(List<T> result, ListAction requestType) {
		try {
			refreshList.onRefreshComplete();
			requestType = resolveRequestType(requestType,
					(List<TeacherDetailModel.CommentsModle>) result);
			updateList(requestType,
					(List<TeacherDetailModel.CommentsModle>) result);
			updateRefreshMode((List<TeacherDetailModel.CommentsModle>) result);
			updateEmptyState();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DialogManager.getInstance().dismiss();
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		try {
			AppLog.logDebug("CommentTeaListActivity",
					" loaddata" + refreshView.isRefreshing());
			if (CommonUtil.isNetworkAvailable(this)) {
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

	@Override
	void onInitData() {
		loadState = DataSource.loadServer;
		if (CommonUtil.isNetworkAvailable(this)) {
			DialogManager.getInstance().show(this);
			refreshList.setRefreshing(false);
			requestData(ListAction.refresh);
		} else {
			showNoNet();
		}
	}

	/**
	 * The page is changed before the task reads it. Starting at defaultPage, two pull-ups request
	 * defaultPage+1, then defaultPage+2. With a blank teacher id the page still moves, but only
	 * the busy message and the header-closing code 65537 follow.
	 */
	public void requestData(ListAction loadMode) {
		TeacherCommentsTask task = new TeacherCommentsTask();
		if (ListAction.refresh == loadMode) {
			page = ApiConstants.defaultPage;
		} else if (ListAction.loadData == loadMode) {
			page++;
		}
		task.setPage(page);
		lastLoadMode = loadMode;
		String teacherId = SafeUtils.getStringExtraSafe(getIntent(),
				"INTENT_T_ID");
		task.setCallback(this);
		task.setLoadMode(loadMode);

		if (StringUtil.isNotBlank(teacherId)) {
			task.setTeacherId(teacherId);
			task.request();
		} else {
			ErrorMessages.showNetworkBusy();
			handler.sendEmptyMessage(65537);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		onInitData();
		bindViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_repeat:
			reload();
			break;
		}
		super.onClick(v);
	}

}
