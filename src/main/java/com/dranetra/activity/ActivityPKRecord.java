/*
 * Lists the user's PK records with pull-to-refresh paging, two filter popups (course and challenge
 * result) and a weekly win count. onCreate lets the base frame build the title bar, then
 * initContent fills the frame, binds the views, shows cached records from preferences and, when
 * online, asks the server for a fresh page. loadRecords builds each PkRecordListTask from the
 * filters, the page number and a load type, and its results come back to onDataLoaded or onError
 * through the DataLoadListener callback. pageIndex, loadMode and adapter carry state between these
 * calls. The static getters hand private fields to the listener and handler objects created with
 * this activity.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ClearChooseEvent;
import com.dranetra.model.PKRecordModel;

import io.rong.imkit.RongContext;

import java.util.List;

import unnamed.ApiConstants;
import unnamed.ListAction;
import unnamed.DataSource;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.DataLoadListener;
import unnamed.PkRecordListTask;
import unnamed.CountTask;
import unnamed.AppLog;
import unnamed.ActivitiesManager;
import unnamed.DialogManager;
import unnamed.PullToRefreshHelper;
import unnamed.ErrorMessages;
import unnamed.PreferenceStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.DeviceUtils;
import unnamed.RecordWinCountCallback;
import unnamed.RecordListScrollTopRunnable;
import unnamed.RecordSortDismissListener;
import unnamed.RecordSortItemClickListener;
import unnamed.RecordSortPopupCloseListener;
import unnamed.RecordCategoryDismissListener;
import unnamed.RecordCategoryItemClickListener;
import unnamed.RecordCategoryPopupCloseListener;
import unnamed.PkRecordRefreshHandler;
import unnamed.RecordListScrollTopTask;
import unnamed.PkRecordAdapter;

public class ActivityPKRecord extends ActivityPKFrame implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<ListView>, DataLoadListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView listView;
    private LinearLayout emptyLayout;
    public TextView courseButton;
    public TextView challengeButton;
    private TextView recordCountText;

    /**
     * Passed as the request's subject and result on every load. They start as an empty course and
     * "0".
     */
    public String filterCourse = "";
    public String filterGrade = "0";

    private PopupWindow challengeWindow, courseWindow;

    private PkRecordListTask request;
    private PkRecordAdapter adapter;
    /**
     * Set to loadLocal in initData and switched to loadServer by the first non-empty onDataLoaded.
     * Only after that switch are first or last bat ids sent as the request keyword.
     */
    private DataSource loadMode;

    private CourseSelectAdapter courseAdapter;

    /**
     * Read from the IS_CLOSE extra. When true, tapping a record opens its result and closes this
     * list.
     */
    private boolean closeAfterSelect = false;

    /**
     * Reset to the default on refresh, raised by one on load-more, and lowered by one in onError
     * when it is above the default.
     */
    private int pageIndex = ApiConstants.defaultPage;
    private String apiUrl = ApiConstants.battleListUrl;

    public static TextView getRecordCountText(ActivityPKRecord activityPKRecord) {
        return activityPKRecord.recordCountText;
    }
    
    public static void start(Activity activity, boolean isClose) {
        Intent intent = new Intent(activity, ActivityPKRecord.class);
        intent.putExtra("IS_CLOSE", isClose);
        activity.startActivity(intent);
    }

    public static PopupWindow getChallengeWindow(ActivityPKRecord activityPKRecord) {
        return activityPKRecord.challengeWindow;
    }

    // 解析pk记录
    private List<PKRecordModel> parseRecords(String json) {
        // A task with an empty URL is created only to use its JSON parser.
        return new PkRecordListTask("").parseRecords(json);
    }

    /**
     * The empty view, count text and list are looked up in the inflated content view v, but the
     * two filter buttons are looked up on the whole window. That works because initContent adds v
     * to the frame before calling this.
     */
    private void initViews(View v) {
        emptyLayout = (LinearLayout) v.findViewById(R.id.ll_no_data);

        courseButton = (TextView) findViewById(R.id.tv_pk_course);
        courseButton.setOnClickListener(this);
        challengeButton = (TextView) findViewById(R.id.tv_pk_all_challenge);
        challengeButton.setOnClickListener(this);
        recordCountText = (TextView) v.findViewById(R.id.tv_pkr_num);
        // Placeholder count of zero wins, shown until the count request answers.
        recordCountText.setText("本周已胜利0场");
        listView = (PullToRefreshListView) v.findViewById(R.id.pullToRefresh);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(this);
        // Starts with pull-down only. onDataLoaded turns on pull-up once a batch holds at least 10
        // records.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        PullToRefreshHelper.configurePullLabels(listView);
    }

    private Handler refreshHandler = new PkRecordRefreshHandler(this);

    public static PullToRefreshListView getListView(ActivityPKRecord activityPKRecord) {
        return activityPKRecord.listView;
    }

    public static CourseSelectAdapter getCourseAdapter(ActivityPKRecord activityPKRecord) {
        return activityPKRecord.courseAdapter;
    }

    public static PopupWindow getCourseWindow(ActivityPKRecord activityPKRecord) {
        return activityPKRecord.courseWindow;
    }

    /**
     * Offline, this only shows the no-network toast. Otherwise a CountTask reports back through
     * RecordWinCountCallback.
     */
    private void requestWinCount() {
        if (!DeviceUtils.isNetworkAvailable(this)) {
            ToastUtil.showNoNetworkToast();
        } else {
            CountTask countTask = new CountTask();
            countTask.setOnResponseListener(new RecordWinCountCallback(this));
            countTask.request();
        }
    }

    /**
     * Built lazily on the first showChallengeWindow call. The full-size popup is given a
     * background and made focusable and outside-touchable, so touches outside it and the back key
     * can dismiss it.
     */
    private void createChallengeWindow() {
        View itemView = LayoutInflater.from(this).inflate(R.layout.challenge_select, null);
        final ListView menuList = (ListView) itemView.findViewById(R.id.listview);
        ChallengeResultAdapter menuAdapter = new ChallengeResultAdapter(this, this.getResources().getStringArray(R.array.challenge_result));
        menuList.setAdapter(menuAdapter);

        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        challengeWindow = new PopupWindow(itemView, width, height);
        challengeWindow.setOnDismissListener(new RecordSortDismissListener(this));
        challengeWindow.setOutsideTouchable(true);
        challengeWindow.setBackgroundDrawable(new BitmapDrawable());
        challengeWindow.setFocusable(true);

        menuList.setOnItemClickListener(new RecordSortItemClickListener(this, menuAdapter));
        itemView.setOnClickListener(new RecordSortPopupCloseListener(this));
    }

    private void showChallengeWindow() {
        if (challengeWindow == null) {
            createChallengeWindow();
        }
        challengeWindow.showAsDropDown(findViewById(R.id.view_split_line));
        // Swaps the button's right-hand arrow to the up arrow while the popup is open.
        challengeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.pk_arrowup), null);
    }

    /**
     * Unlike the challenge popup, this one is built eagerly from initContent, so onClick can show
     * courseWindow without a null check.
     */
    private void createCourseWindow() {
        View itemView = LayoutInflater.from(this).inflate(R.layout.my_course_selections, null);
        final GridView menuList = (GridView) itemView.findViewById(R.id.gridview);
        courseAdapter = new CourseSelectAdapter(this.getResources().getStringArray(R.array.my_collection_selections));
        menuList.setAdapter(courseAdapter);

        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        courseWindow = new PopupWindow(itemView, width, height);
        courseWindow.setOnDismissListener(new RecordCategoryDismissListener(this));
        courseWindow.setOutsideTouchable(true);
        courseWindow.setBackgroundDrawable(new BitmapDrawable());
        courseWindow.setFocusable(true);

        menuList.setOnItemClickListener(new RecordCategoryItemClickListener(this));
        itemView.setOnClickListener(new RecordCategoryPopupCloseListener(this));
    }

    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Blank apiUrl ends the refresh and sends nothing. For example, a refresh after server data
     * has been shown sets pageIndex to the default, type "1" and keyword to the first bat id. A
     * load-more then raises pageIndex by one, sets type "2" and uses the last bat id. While
     * loadMode is still loadLocal, no keyword is set.
     */
    public void loadRecords(ListAction loadAction, String sub, String res) {
        if (StringUtil.isBlank(apiUrl)) {
            listView.onRefreshComplete();
            return;
        }
        request = new PkRecordListTask(apiUrl);
        request.setSubject(sub);
        request.setResult(res);

        if (ListAction.refresh == loadAction) {
            pageIndex = ApiConstants.defaultPage;
            request.setType("1");
            if (adapter != null && loadMode == DataSource.loadServer) {
                request.setKeyword(adapter.getFirstBatId());
            }
        } else if (ListAction.loadData == loadAction) {
            pageIndex = pageIndex + 1;
            request.setType("2");
            if (adapter != null && loadMode == DataSource.loadServer) {
                request.setKeyword(adapter.getLastBatId());
            }
        }

        request.setPage(pageIndex);
        request.setLoadMode(loadAction);

        // With no stored uuid, the request is dropped after a network-busy message, and the
        // refresh spinner and dialog are closed. pageIndex has already been changed at this point.
        String uuId = YGTApplication.getInstance().getStoredUuid();
        if (!StringUtil.isNotBlank(uuId)) {
            ErrorMessages.showNetworkBusy();
            listView.onRefreshComplete();
            DialogManager.getInstance().dismiss();
            return;
        }
        // Results come back to onDataLoaded, and failures to onError.
        request.setCallback(this);
        request.request();

        AppLog.logDebug("ActivityPKRecord", "request");
    }

    /** 下拉刷新 */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        try {
            AppLog.logDebug("ActivityPKRecord", " resfresh" + refreshView.isRefreshing());
            // Offline, the handler gets a message with what 0x10001 and a toast is shown. No
            // request is made.
            if (!DeviceUtils.isNetworkAvailable(this)) {
                Message msg = Message.obtain();
                msg.what = 0x10001;
                refreshHandler.sendMessage(msg);
                ToastUtil.showNoNetworkToast();
                return;
            }
            loadRecords(ListAction.refresh, filterCourse, filterGrade);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLastItemVisible() {
    }

    @Override
    void initData() {
        // Cached JSON is shown first so the list has content before the network answers. Offline
        // with no cached records, a RECEIVER_REFRESH_UI broadcast with value 1 is sent. Online,
        // the dialog and refresh spinner are shown and a refresh is requested. The win count is
        // requested in both cases.
        loadMode = DataSource.loadLocal;
        String pkFormatCache = PreferenceStore.getStringPref("SP_PK_RECORD_CACHE");
        AppLog.logWarning("ActivityPKRecord", "fragment spNewCache:" + pkFormatCache);
        List<PKRecordModel> list = parseRecords(pkFormatCache);
        if (list != null && list.size() > 0) {
            adapter = new PkRecordAdapter(this, list);
            listView.setAdapter(adapter);
        }
        if (!DeviceUtils.isNetworkAvailable(this)) {
            if(list==null||list.size()==0){
                //没有网络，没有缓存数据
                sendBroadcast(new Intent().setAction("RECEIVER_REFRESH_UI").putExtra("INTENT_REFRESH_UI",1));
                AppLog.logWarning("ActivityPKRecord", "最新 没网 并且没有数据 显示 没网络的页面");
                
            }
        } else {
            DialogManager.getInstance().show(this);
            listView.setRefreshing(false);
            loadRecords(ListAction.refresh, filterCourse, filterGrade);

        }
        requestWinCount();
    }

    @Override
    public <T> void onDataLoaded(List<T> list, ListAction loadAction) {
        try {
            DialogManager.getInstance().dismiss();
            listView.onRefreshComplete();
            // A null list only ends the spinner and dialog, and leaves the list and loadMode
            // unchanged.
            if (list == null) {
                return;
            }
            // While still showing cached data, any non-empty result is treated as a refresh, so it
            // replaces the cached items instead of being appended.
            if (loadMode == DataSource.loadLocal) {
                if (list != null && list.size() > 0) {
                    loadAction = ListAction.refresh;
                    AppLog.logWarning("ActivityPKRecord", "datas:" + list.size());
                }
            }
            if (list != null && list.size() > 0) {
                // The first non-empty server batch switches to server mode and sends
                // RECEIVER_REFRESH_UI with value 2.
                loadMode = DataSource.loadServer;
                sendBroadcast(new Intent().setAction("RECEIVER_REFRESH_UI").putExtra("INTENT_REFRESH_UI",2));
            }
            // On refresh, an empty batch shows the empty view. Otherwise the items are set or
            // replaced, and a scroll-to-top runs after 600 ms.
            if (ListAction.refresh == loadAction) {
                if (adapter == null) {
                    if (list != null && list.size() > 0) {
                        showListView();
                        adapter = new PkRecordAdapter(this, (List) list);
                        listView.setAdapter(adapter);
                        listView.postDelayed(new RecordListScrollTopTask(this), 600);
                    } else {
                        showEmptyView();
                    }
                } else {
                    if (list == null || list.size() == 0) {
                        showEmptyView();
                    } else {
                        showListView();
                        adapter.setItems((List) list);
                        listView.postDelayed(new RecordListScrollTopRunnable(this), 600);
                    }
                }
            } else if (ListAction.loadData == loadAction) {
                if (adapter == null) {
                    if (list != null) {
                        adapter = new PkRecordAdapter(this, (List) list);
                        listView.setAdapter(adapter);
                    }
                } else {
                    // On load-more, an existing adapter appends the batch, and an empty batch adds
                    // nothing.
                    adapter.addItems((List) list);
                }
            }
            // Page size decides whether pull-up stays on. For example, a batch of 10 enables BOTH,
            // and a batch of 7 falls back to pull-down only.
            if (list != null && list.size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void initContent() {
        // The content view must be in the frame before initViews looks up the buttons on the
        // window, and the views must exist before initData loads into them.
        View contentView = this.getLayoutInflater().inflate(R.layout.activity_pk_record, null);
        setContentFragment(contentView);
        initViews(contentView);
        initTitle();
        initData();
        createCourseWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pk_course:
                courseWindow.showAsDropDown(findViewById(R.id.view_split_line));
                courseButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.pk_arrowup), null);
                break;
            case R.id.tv_pk_all_challenge:
                showChallengeWindow();
                break;
            case R.id.bt_left:
                // Back goes through ActivitiesManager instead of the base class's plain finish.
                ActivitiesManager.getInstance().finishAboveActivityPK();
                break;
            default:
                break;
        }
    }

    /** 上拉加载更多 */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        try {
            AppLog.logDebug("ActivityPKRecord", " loaddata" + refreshView.isRefreshing());
            if (DeviceUtils.isNetworkAvailable(this)) {
                PullToRefreshHelper.setLastUpdatedTime(refreshView);
                loadRecords(ListAction.loadData, filterCourse, filterGrade);
            } else {
                ToastUtil.showNoNetworkToast();
                Message msg = Message.obtain();
                msg.what = 0x10001;
                refreshHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContent starts loading before IS_CLOSE is read, but closeAfterSelect is only used on
        // item taps, so the order holds.
        initContent();
        if (null != getIntent()) {
            closeAfterSelect = getIntent().getBooleanExtra("IS_CLOSE", false);
        }
        ClearChooseEvent event = new ClearChooseEvent();
        // Posts a ClearChooseEvent on the RongContext event bus each time this screen is created.
        RongContext.getInstance().getEventBus().post(event);
    }


    public void initTitle() {
        setTitle("PK记录");
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        // Undoes the load-more page step. For example, a failed load of default+1 returns
        // pageIndex to the default, and a failed refresh leaves it at the default.
        if (pageIndex > ApiConstants.defaultPage) {
            pageIndex--;
        }
        listView.onRefreshComplete();
        DialogManager.getInstance().dismiss();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View articleView, int position, long id) {
        if (position > adapter.getCount()) {
            return;
        }
        // The list position is taken as one more than the adapter index, so item position - 1 is
        // opened. The header image is passed as both header and thumbnail, with empty grade,
        // subject and volume.
        PKRecordModel pkRecordModel = (PKRecordModel) adapter.getItems().get(position - 1);
        ActivityPKResult.start(ActivityPKRecord.this, pkRecordModel.bat_id + "", pkRecordModel.name, pkRecordModel.header, pkRecordModel.header, "", "", "", "", closeAfterSelect);
        if (closeAfterSelect) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActivityPKRecord");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityPKRecord");
        super.onResume();
    }

    /**
     * Popup list of challenge results, loaded from the string array resource.
     */
    public class ChallengeResultAdapter extends BaseAdapter {

        private Context context;
        private String[] items;
        /**
         * Starts at 0, so the first entry is highlighted until a selection is made.
         */
        private int selectedIndex;

        public ChallengeResultAdapter(Context context, String[] items) {
            super();
            this.context = context;
            this.items = items;
        }

        public void setSelectedIndex(int selected) {
            this.selectedIndex = selected;
            // Redraws at once so the highlight and tag icon move to the new row.
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items == null || items.length == 0 ? null : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_challenge_select, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_content);
            ImageView tag = (ImageView) convertView.findViewById(R.id.iv_tag);

            textView.setText(items[position]);
            // Only the selected row gets the selected color and a visible tag. Every other row is
            // white with the tag hidden, which keeps recycled views correct.
            textView.setTextColor(position == selectedIndex ? context.getResources().getColor(R.color.pop_item_selected_color) : context.getResources().getColor(R.color.white));
            tag.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

    }

    /**
     * Grid of course choices. The chosen cell is marked by pressing its text view.
     */
    public class CourseSelectAdapter extends BaseAdapter {

        private int selectedIndex;
        private String[] items;

        public CourseSelectAdapter(String[] items) {
            super();
            this.items = items;
        }

        public void setSelectedIndex(int selectedIndex) {
            // No redraw is triggered here, so the new selection appears the next time getView runs
            // for those cells.
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items == null || items.length == 0 ? null : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ActivityPKRecord.this).inflate(R.layout.item_pk_collection_select, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_tag);
            textView.setText(items[position]);
            // Set on every bind, so a recycled cell never keeps a stale pressed state.
            textView.setPressed(selectedIndex == position);
            return convertView;
        }

    }
}
