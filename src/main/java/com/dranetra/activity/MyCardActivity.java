/*
 * Shows the signed-in user's cards in a pull-to-refresh list, or lets another screen pick one card
 * and get its id and name back. The mode is read from the launching intent and decides the title,
 * the request class and whether cached cards are used. requestData sends a paged request, and the
 * result comes back through onDataLoaded or onError, which swap between the list and the empty
 * view. A dialog built once and reused takes a card password and binds it through BindCardTask.
 * finish turns the adapter's selected row into the activity result.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyCardListModel;

import java.util.List;

import unnamed.ApiConstants;
import unnamed.BindCardTask;
import unnamed.CardBindClickListener;
import unnamed.CardListRequest;
import unnamed.CardRequestListener;
import unnamed.CommonUtil;
import unnamed.DataLoadListener;
import unnamed.DeviceUtils2;
import unnamed.DialogManager;
import unnamed.ErrorMessages;
import unnamed.ListAction;
import unnamed.MyCardDismissClickListener;
import unnamed.MyCardHandler;
import unnamed.MyCardListAdapter;
import unnamed.PasswordEditorActionListener;
import unnamed.PhoneNumberFormatWatcher;
import unnamed.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.PullToRefreshHelper;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UseCardListTask;
import unnamed.AppLog;

/**
 * 我的卡券和使用卡券的页面
 */ 
public class MyCardActivity extends ActivityFrame implements PullToRefreshBase.OnRefreshListener2<ListView>,DataLoadListener, AdapterView.OnItemClickListener{
	private PullToRefreshListView pullRefreshList;
	/**
	 * Last page loaded successfully; a refresh resets it to the default page, and it advances only
	 * after a load-more succeeds.
	 */
	private int pageIndex=ApiConstants.defaultPage;
	private MyCardListAdapter adapter;
	private LinearLayout emptyView;
	/**
	 * Ordinal of RequestType taken from the intent; compared by ordinal throughout, so it is
	 * myCard unless the caller asked for choosing.
	 */
	private int requestType;
	/**
	 * Card ids from startForChoose, passed on to UseCardListTask; both default to 0 when absent.
	 */
	private int cardId;
	private int cardItemId;
	private int selectedPosition;//被选择的卡片的位置
	/**
	 * Starts true only when the caller passed an item id other than 0 or -1, and is then toggled
	 * by row clicks; finish also requires the adapter to hold a real selection.
	 */
	private boolean hasSelection;//是否有已经选中的卡片
	/**
	 * Created last in onCreate, after the views exist, so the handler can reach a fully built
	 * activity.
	 */
	public Handler handler3;

	/**
	 * Set from outside through setCancelReload and returned to the caller only in the cancelled
	 * result.
	 */
	private boolean cancelReload;
	/**
	 * Built on the first showAddCardDialog call and kept, so later calls reuse the same dialog and
	 * its listeners.
	 */
	private Dialog addCardDialog = null;
	
	/**
	 * Static accessors such as this one let separate listener classes reach this activity's
	 * private state.
	 */
	public static Dialog getAddCardDialog(MyCardActivity context) {
		return context.addCardDialog;
	}

	/**
	 * Passed between screens as ordinals, so reordering the constants changes how existing callers
	 * are read.
	 */
	static enum RequestType {
		myCard, //我的卡券
		chooseCard, //使用卡券
	}
	
	//打开我的卡券列表
	public static void start(Activity context) {
		// Launched without card ids, so onCreate leaves cardItemId at 0 and hasSelection false.
		Intent intent = new Intent(context, MyCardActivity.class);
		intent.putExtra("REQUESST_TYPE", RequestType.myCard.ordinal());
		context.startActivity(intent);
	}
	//打开选择卡券列表,并返回选中的卡券
	public static void startForChoose(Activity context, int cId, int ciId,
			int requestCode) {
		// Extras read in onCreate; the caller's onActivityResult gets SELECT_CARD_ID and
		// SELECT_CARD_NAME with RESULT_OK, or cancel_reload with RESULT_CANCELED.
		Intent intent = new Intent(context, MyCardActivity.class);
		intent.putExtra("CARD_CID", cId);
		intent.putExtra("CARD_CIID", ciId);
		intent.putExtra("REQUESST_TYPE", RequestType.chooseCard.ordinal());
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Validates the dialog field: blank input shows the tip, otherwise the tip is cleared and
	 * every space is stripped before submitting, e.g. "12 34 56" is sent as "123456".
	 */
	private void checkCardNumber(Dialog dialog, EditText etCardNum) {
		String code = etCardNum.getText().toString().trim();
		TextView tvPasswordTip = (TextView) dialog.findViewById(R.id.tv_password_tip);
		if (StringUtil.isBlank(code)) {
			tvPasswordTip.setText("请输入卡券密码!");
			tvPasswordTip.setVisibility(View.VISIBLE);
		} else {
			tvPasswordTip.setText("");
			tvPasswordTip.setVisibility(View.INVISIBLE);
			submitCardNumber(code.replace(" ",""));
		}
	}

	/**
	 * 添加卡
	 */
	public void showAddCardDialog() {		
		// Reused dialogs only get their text and tip reset, because adding the editor and text
		// listeners again would stack a second text watcher on the same field.
		if(addCardDialog != null){
			((EditText)addCardDialog.findViewById(R.id.et_card_num)).setText("");
			addCardDialog.findViewById(R.id.tv_password_tip).setVisibility(View.INVISIBLE);
			addCardDialog.show();
		}else{
			addCardDialog = DeviceUtils2.showLayoutDialog(this,
					R.layout.dialog_add_card);
			final EditText etCardNum = (EditText) addCardDialog.findViewById(R.id.et_card_num);
			final TextView tvConfirm = (TextView) addCardDialog.findViewById(R.id.tv_confirm);
			final TextView tvCancel = (TextView) addCardDialog.findViewById(R.id.tv_cancel);
			etCardNum.setOnEditorActionListener(new PasswordEditorActionListener(this, etCardNum));
			watchTextChange(etCardNum);
			// Focus is requested before showSoftInput so the keyboard opens for this field as soon
			// as the dialog is first built.
			etCardNum.requestFocus();
			//点击后自动弹出输入法  
			InputMethodManager imm = (InputMethodManager) etCardNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.showSoftInput(etCardNum, 0);
			tvCancel.setOnClickListener(new MyCardDismissClickListener(this));
			tvConfirm.setOnClickListener(new CardBindClickListener(this, etCardNum));
		}
	}

	/**
	 * Static so helper code can attach the same formatting watcher to any card field.
	 */
	public static void watchTextChange(EditText etCardNum) {
		etCardNum.addTextChangedListener(new PhoneNumberFormatWatcher(etCardNum));
	}

	public static void checkCardNumberOf(MyCardActivity context, Dialog dialog,
			EditText etCardNum) {
		context.checkCardNumber(dialog, etCardNum);
	}

	/**
	 * Returns the value just assigned, not the previous one.
	 */
	public static boolean setCancelReload(MyCardActivity context, boolean cancelReload) {
		return context.cancelReload = cancelReload;
	}

	private void bindItemClick() {
		pullRefreshList.getRefreshableView().setOnItemClickListener(this);
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		// Offline, only cached cards are shown and the empty view appears when there are none; no
		// request is sent.
		if (!CommonUtil.isNetworkAvailable(this)) {	// 没有网络
			List<MyCardListModel> list = loadCachedCards();
			if (null == list || 0 == list.size()) {
				bindViews();
			}
			return;
		}

		// Clearing the adapter makes onDataLoaded build a fresh one, unless loadCachedCards below
		// sets one from cache, in which case the response resets that adapter's items instead.
		adapter = null;
		pullRefreshList.setRefreshing();
		loadCachedCards();
		
		DialogManager.getInstance().show(this);
		requestData(ListAction.refresh);
	}

	/**
	 * Only the myCard mode has a cache; in choose mode this returns null and leaves the adapter
	 * untouched.
	 */
	private List<MyCardListModel> loadCachedCards() {
		List<MyCardListModel> models = null;
		
		if (requestType == RequestType.myCard.ordinal()) {
			models = CardListRequest.getCachedCards();
		}
		if (null != models) {
			adapter = new MyCardListAdapter(this, requestType, models);
			pullRefreshList.setAdapter(adapter);
		}
		return models;
	}

	private void showEmptyOnFail() {
		bindViews();
	}

	public void initViews() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.activity_myquestion, null);
		
		if (null != view) {
			setFrameContent(view);
			pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.pullToRefresh);
			emptyView = (LinearLayout) view.findViewById(R.id.ll_no_data);
			TextView errorText = (TextView) emptyView.findViewById(R.id.tv_no_data);
			errorText.setText(getString(R.string.my_card_no_data));
			
			// Runs onLoadData now, while requestType is already set, so the title matches the mode
			// before any data arrives.
			onLoadData();
			setupRefresh(pullRefreshList);
		}
	}

	//关键方法,执行向服务器端请求
	public void requestData(ListAction action) {
		// Both branches follow the same steps; choose mode adds the two card ids and uses a
		// different URL.
		CardListRequest cardRequest;
		UseCardListTask useCardRequest;
		if (requestType == RequestType.myCard.ordinal()) {
			cardRequest = new CardListRequest(ApiConstants.cardListsUrl);
			
			//状态判断
			if (ListAction.refresh == action) {
				pageIndex = ApiConstants.defaultPage;	//初始页面
			}
			
			// Load-more asks for the page after the last successful one: with pageIndex at page p
			// it requests p+1, and pageIndex becomes p+1 only once onDataLoaded runs.
			cardRequest.setPage(ListAction.loadData == action ? pageIndex + 1 : pageIndex);	// 上拉加载，请求下一页
			cardRequest.setLoadMode(action);
			
			// Without a stored uuid no request is made; message 65537 still goes to the handler so
			// the pull indicator is stopped instead of spinning.
			if (StringUtil.isNotBlank(YGTApplication.getInstance().getStoredUuid())) {
				cardRequest.setCallback(this);
				cardRequest.request();
				AppLog.logDebug("MyCardActivity", "request");
			} else {
				ErrorMessages.showNetworkBusy();
				Message message = Message.obtain();
				message.what=65537;
				handler.sendMessage(message);
			}
		} else { // 选择卡券  相关代码和上面逻辑一样
			useCardRequest = new UseCardListTask(ApiConstants.cardUseListUrl);
			
			if (ListAction.refresh == action) {
				pageIndex = ApiConstants.defaultPage;	//初始页面
			}
			
			useCardRequest.setPage(ListAction.loadData == action ? pageIndex + 1 : pageIndex);	// 上拉加载，请求下一页
			
			useCardRequest.setCid(cardId);
			useCardRequest.setCiid(cardItemId);
			useCardRequest.setLoadMode(action);
			
			
			if (StringUtil.isNotBlank(YGTApplication.getInstance().getStoredUuid())) {
				useCardRequest.setCallback(this);
				useCardRequest.request();
				AppLog.logDebug("MyCardActivity", "request");
			} else {
				ErrorMessages.showNetworkBusy();
				Message message = Message.obtain();
				message.what=65537;
				handler.sendMessage(message);
			}
		}
	}

	//下拉刷新数据
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Checks the uid preference, while requestData checks the application's stored uuid, so
		// both must be present for a refresh to be sent.
		if (StringUtil.isNotBlank(PreferenceStore
				.getStringPref(ApiConstants.uidKey))) {
			if (CommonUtil.isNetworkAvailable(this)) {	// 有网络，重新请求一次
				requestData(ListAction.refresh);
			} else {	// 没有网络，提示没有网络
				handler.sendEmptyMessage(65537);
				ToastUtil.showNoNetworkToast();
			}
		} else {
			//如果无数据的文字提示
			showEmptyOnFail();
		}
	}

	//主要负责下拉刷新
	@Override
	public void handleMessage(Message msg) {
		AppLog.logDebug("MyCardActivity", "handler what:"+msg.what);

		// 65537 is the only message handled: it ends the pull-to-refresh animation after a refresh
		// with no network or no stored uuid.
		switch (msg.what) {
			case 65537:
				AppLog.logDebug("MyCardActivity", "handler pull");
				pullRefreshList.onRefreshComplete();
				break;
		}
	}

	/**
	 * Starts in pull-down-only mode; onDataLoaded enables pull-up once a full page arrives.
	 */
	public void setupRefresh(PullToRefreshListView listView) {
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		PullToRefreshHelper.configurePullLabels(listView);
	}

	/**
	 * @param list 从服务器端解析的数据(可以理解为对象)
	 * @param action 刷新或加载
	 */
	@Override
	public <T> void onDataLoaded(List<T> list, ListAction action) {
		// Refresh replaces the items and scrolls to the top; load-more appends the page. Any
		// exception, including a failed cast of the list to card models, is caught and printed.
		try {
			DialogManager.getInstance().dismiss();
			if (null != pullRefreshList) {
				pullRefreshList.onRefreshComplete();
				
			}
			
			// 刷新数据重新绑定adapter
			if (ListAction.refresh == action) {
				if (null == adapter) {
					if (null != list) {
						adapter = new MyCardListAdapter(this, requestType, (List<MyCardListModel>) list);
						pullRefreshList.setAdapter(adapter);
					}
				} else {	// 重置数据
					adapter.resetItems((List<MyCardListModel>) list);
					pullRefreshList.getRefreshableView().setSelection(0);
				}
				
			} else if (ListAction.loadData == action) {
				// Advanced before setItems so the adapter receives the number of the page it is
				// appending.
				pageIndex++;	// 加载成功后才前进到下一页
				if (null == adapter) {
					if (null != list) {
						adapter = new MyCardListAdapter(this, requestType, (List<MyCardListModel>) list);
						pullRefreshList.setAdapter(adapter);
					}
				} else { // 在原数据基础上加载更多数据
					adapter.setItems((List<MyCardListModel>) list, pageIndex);
				}
			}
			
			/**
			 * 判断数据(集合)大小
			 */
			if (null != list && list.size() >= 10) {
				// A page of 10 or more is taken to mean more may follow, so pull-up is enabled;
				// for example 10 items gives BOTH, while 7 or a null list gives pull-down only.
				AppLog.logDebug("MyCardActivity", "设为可以下拉刷新和上拉加载:" + list.size());
				pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				AppLog.logDebug("MyCardActivity", "设为只能下拉刷新:"+(null == list ? 0 : list.size()));
				pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			
			/**
			 * 如果适配器为空或者适配器的值为空则显示无数据的错误
			 */
			if (null == adapter || null == adapter.getItems() || 0 == adapter.getItems().size()) {
				// The empty view shows only when nothing is loaded at all; an empty load-more page
				// keeps the existing rows on screen.
				bindViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no uid, cached cards are shown and the add-card button is hidden; otherwise a network
	 * refresh runs and the button is shown, overriding the visibility set earlier in onLoadData.
	 */
	@Override
	void onInitData() {
		String storedUuid = PreferenceStore.getStringPref(ApiConstants.uidKey);
		if (StringUtil.isBlank(storedUuid)) {
			List<MyCardListModel> list = loadCachedCards();
			if (null == list || 0 == list.size()) {	//如果数据为空
				bindViews();
			}
			rightText.setVisibility(View.INVISIBLE);
		} else {
			refreshData();
			rightText.setVisibility(View.VISIBLE);
		}
	}

	//上拉加载更多数据
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Unlike pull-down, no uid check is made here; requestData itself still refuses to send
		// without a stored uuid.
		AppLog.logDebug("MyCardActivity", " loaddata" + refreshView.getMode());
		if (CommonUtil.isNetworkAvailable(this)) {	// 有网络
			requestData(ListAction.loadData);
		} else { // 没有网络,并提示错误
			handler.sendEmptyMessage(65537);
			ToastUtil.showNoNetworkToast();
		}
	}

	public void submitCardNumber(String code) {
		// Shows the loading dialog before sending; CardRequestListener gets the response for this
		// activity.
		DialogManager.getInstance().show(this);
		BindCardTask cardTask = new BindCardTask();
		cardTask.setPassword(code);
		cardTask.setOnResponseListener(new CardRequestListener(this));
		cardTask.request();
	}

	@Override
	public void onLoadData() {
		// Any mode other than myCard gets the choose-card title.
		if (requestType == RequestType.myCard.ordinal()) {
			titleText.setText(getString(R.string.my_card));
		} else {
			titleText.setText(getString(R.string.use_card));
		}
		
		rightText.setVisibility(View.VISIBLE);
		/**
		 * 设置为隐藏
		 */
		titleDivider.setVisibility(View.INVISIBLE);
		rightText.setText(getResources().getText(R.string.add_card));
	}


	/**
	 * Swaps the list for the empty view; onFinished does the reverse. Both tolerate being called
	 * before the views exist.
	 */
	public void bindViews() {
		if (null != pullRefreshList) {
			pullRefreshList.setVisibility(View.GONE);
		}
		if (null != emptyView) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void onFinished() {
		if (null != pullRefreshList) {
			pullRefreshList.setVisibility(View.VISIBLE);
		}
		if (null != emptyView) {
			emptyView.setVisibility(View.GONE);
		}
	}
/**
 * 当点击中卡券是返回值
 */
	@Override
	public void finish() {
		// A result carries the selected card only if the adapter has rows, hasSelection is true
		// and the adapter's selected position is not -1; otherwise RESULT_CANCELED is set with
		// cancel_reload.
		Intent data = new Intent();
		if (null != adapter && adapter.getCount() != 0 && hasSelection && -1 != adapter.getSelectedPosition()) { //如果有数据且有选择
			data.putExtra("SELECT_CARD_ID",((MyCardListModel) adapter.getItems().get(adapter.getSelectedPosition())).getId());
			data.putExtra("SELECT_CARD_NAME",((MyCardListModel) adapter.getItems().get(adapter.getSelectedPosition())).getName());
			setResult(RESULT_OK, data);
		} else {
			data.putExtra("cancel_reload", cancelReload);
			setResult(RESULT_CANCELED, data);
		}
		super.finish();
	}

	/**
	 * 标题栏按钮点击
	 */
	@Override
	public void onClick(View v) {
		// The right title button opens the add-card dialog; the left one goes through finish so a
		// result is always set.
		if (null != v) {
			switch (v.getId()) {
				case R.id.bt_left :
					finish();
					break;
				case R.id.bt_right :
					showAddCardDialog();
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/**
		 * 从其他页面传来的数据
		 */
		if (null != getIntent()) {
			// Extras must be read before initViews, because onLoadData and loadCachedCards branch
			// on requestType.
			requestType = getIntent().getIntExtra("REQUESST_TYPE", RequestType.myCard.ordinal());
			cardId = getIntent().getIntExtra("CARD_CID", 0);
			cardItemId = getIntent().getIntExtra("CARD_CIID", 0);
			
			// 0 means the extra was absent and -1 means no current card; any other id counts as an
			// existing selection.
			if (0 == cardItemId || -1==cardItemId) {
				hasSelection = false;
			} else {
				hasSelection = true;
			}
		}
		initViews();
		// Must follow initViews, which creates pullRefreshList.
		bindItemClick();
		
		//卡片数据
		onInitData();

		handler3=new MyCardHandler(this);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	//错误情况下
	@Override
	public void onError(Exception e) {
		// Keeps whatever rows are already loaded and only switches to the empty view when the
		// adapter has no items.
		e.printStackTrace();
		DialogManager.getInstance().dismiss();
		pullRefreshList.onRefreshComplete();
		
		if (null == adapter || null == adapter.getItems() || 0 == adapter.getItems().size()) {
			bindViews();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Only choose mode reacts to clicks; the list position is shifted down by one before
		// indexing the adapter, and position 0 is ignored.
		if (requestType != RequestType.myCard.ordinal()) {	// 选择卡券
			if (pos<1){
				return;
			}
			selectedPosition = pos - 1 ;
			if (0 != ((MyCardListModel) adapter.getItem(selectedPosition)).getValidity()) {	// 有效期为0时不可选
				// Single-choice toggle: clicking the selected row clears it to -1, and clicking
				// any other valid row moves the selection there.
				if (-1 != adapter.getSelectedPosition() && adapter.getSelectedPosition() == selectedPosition) {	// 单选
					adapter.setSelectedPosition(-1);
					hasSelection = false;
				} else {
					adapter.setSelectedPosition(selectedPosition);
					hasSelection = true;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the analytics page before pausing the session, mirroring the start and resume
		// calls in onResume.
		MobclickAgent.onPageEnd("MyCardActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("MyCardActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
