/*
 * Shows a pull-to-refresh list of private teachers: cached rows from a stored JSON preference
 * first, then rows from the server, with filter popups for grade/subject, service type and sort
 * order, plus a "more" popup. onCreate inflates and looks up the views, then onInitData shows the
 * cache and starts a refresh, then bindViews wires the clicks. requestData builds a
 * PriTeacherListTask from the current page and filter fields, and the task answers through
 * onDataLoaded or onError. Those callbacks merge rows into the adapter, set the pull modes and
 * choose which of the list, empty and no-network layouts is visible. Listener classes elsewhere
 * read and change the private filter state through the static accessors at the end.
 */
package com.dranetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TeacherListModel;

import java.util.List;

import unnamed.ApiConstants;
import unnamed.AudioPlayer;
import unnamed.DataLoadListener;
import unnamed.DataSource;
import unnamed.DeviceUtils;
import unnamed.DensityUtils;
import unnamed.CompositionSelectAdapter;
import unnamed.ErrorMessages;
import unnamed.GradeSubjectListView;
import unnamed.ListAction;
import unnamed.DialogManager;
import unnamed.AppLog;
import unnamed.PlayerUtils;
import unnamed.PreferenceStore;
import unnamed.PriTeacherListGradeSubjectListener;
import unnamed.PriTeacherListPopupDismissListener;
import unnamed.PriTeacherListSearchClickListener;
import unnamed.PriTeacherListTask;
import unnamed.PullToRefreshHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.ScanQrClickListener;
import unnamed.StringUtil;
import unnamed.PriTeacherListAdapter;
import unnamed.TeacherListCancelClickListener;
import unnamed.TeacherListDismissListener;
import unnamed.TeacherListFilterCancelClickListener;
import unnamed.TeacherListFilterDismissListener;
import unnamed.TeacherListFilterItemClickListener;
import unnamed.TeacherListItemClickListener;
import unnamed.TeacherListResetClickListener;
import unnamed.ToastUtil;

/**
 * @description 私人老师列表
 */
public class PriTeacherListActivity extends ActivityFrame implements
        PullToRefreshBase.OnRefreshListener2<ListView>, DataLoadListener {

    /**
     * The three state layouts (no network, content, no data). Only one of them is visible at a
     * time, chosen by showNoNetView, showEmptyView or showListView.
     */
    private LinearLayout noNetLayout;
    private TextView repeatText; // 重复加载
    private RelativeLayout contentLayout;
    private LinearLayout noDataLayout;
    private TextView noDataText;

    private PullToRefreshListView listView;
    /**
     * Starts as loadLocal while cached rows are shown. resolveLoadType switches it to loadServer
     * after the first non-empty server response.
     */
    private DataSource dataSource;
    /**
     * Page sent with the next request. requestData resets it on refresh and increments it on
     * loadData. onError steps it back after a failed loadData.
     */
    private int pageNumber = ApiConstants.defaultPage;
    private ListAction lastAction; // 最近一次请求的动作
    private PriTeacherListAdapter adapter;
    /**
     * Root view of morePopup. It holds the search and scan-code entries.
     */
    private View moreView; // 更多面板
    private PopupWindow morePopup; // 更多弹框

    private RelativeLayout gradeSubItem;//年级科目
    private TextView gradeSubText;
    private ImageView gradeArrow;//年级科目箭头

    private RelativeLayout serviceItem;//服务类型
    private TextView serviceText;
    private ImageView serviceArrow;//服务类型箭头

    private RelativeLayout sortItem;//排序方式
    private TextView sortText;
    private ImageView sortArrow;//排序箭头

    /**
     * Divider under the filter bar. The three filter popups drop down below it.
     */
    private View anchorView;

    /**
     * Filter values stored through the static setters by the grade/subject listener. A blank value
     * leaves the matching parameter off the request.
     */
    private String gradeSubject;//年级科目
    private String subject;//科目

    private PopupWindow gradePopup;//年级科目弹框
    private PopupWindow servicePopup;//服务类型弹框
    private PopupWindow sortPopup;//智能排序弹框

    /**
     * Option marks for the service popup. updateServiceArrows makes one of them visible, according
     * to serviceType.
     */
    private ImageView serviceIconAll, serviceIcon2, serviceIcon3;//服务类型选项图标
    private RelativeLayout serviceItemAll, serviceItem2, serviceItem3;

    private String serviceType;//服务类型
    /**
     * Option marks for the sort popup, handled by updateSortArrows and updateSortColors according
     * to sortType.
     */
    private ImageView sortIconAll, sortIcon1, sortIcon2, sortIcon3;//排序方式选项图标
    private RelativeLayout sortItemAll, sortItem1, sortItem2, sortItem3;

    private String sortType;//排序方式

    /**
     * Opens the screen with no extras, so the list always starts unfiltered.
     */
    public static void start(Activity from) {
        from.startActivity(new Intent(from, PriTeacherListActivity.class));
    }

    /**
     * The cached list is shown before any network work, so the screen has rows at once when the
     * cache holds any. When the network is down and the cache is empty, the no-network layout
     * takes over. When the network is down but the cache has rows, the cached rows stay on screen.
     */
    @Override
    void onInitData() {

        //加载缓存
        dataSource = DataSource.loadLocal;
        String cache = PreferenceStore.getStringPref("SP_PRI_TEACHERLIST_CACHE");
        AppLog.logWarning("PriTeacherListActivity", "fragment 私人老师列表缓存:" + cache);
        // Cached rows are shown before any request is made. If there are none, the layouts stay as
        // inflated until a callback chooses one.
        List<TeacherListModel> list = parseTeacherList(cache);
        if (list != null && list.size() > 0) {
            showListView();
            adapter = new PriTeacherListAdapter(this, list);
            listView.setAdapter(adapter);
        }

        // With a network, a loading dialog and the refresh header are shown while the refresh
        // runs. onDataLoaded closes both in its finally block, and onError closes both as well.
        if (DeviceUtils.isNetworkAvailable(this)) {
            DialogManager.getInstance().show(this);
            listView.setRefreshing(false);
            requestData(ListAction.refresh);
        } else if (list == null || list.size() == 0) {
            showNoNetView();
        }

        // The filter popups are built here, after the list setup. The show methods still build a
        // popup lazily if its field is null.
        initPopups();
    }

    /**
     * Must run after initViews, because the filter items and the retry text are null until then.
     * Clicks land in onClick below.
     */
    private void bindViews() {
        gradeSubItem.setOnClickListener(this);
        serviceItem.setOnClickListener(this);
        sortItem.setOnClickListener(this);

        repeatText.setOnClickListener(this);
    }

    /**
     * Sets up the inherited title bar: a text title and a "more" icon on the right, with the
     * divider and the right-hand text hidden.
     */
    @Override
    public void onLoadData() {
        titleDivider.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.INVISIBLE);

        titleText.setText(getResources().getText(R.string.priteacherlist_title).toString());

        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.right_selector_more);
    }

    /**
     * Order matters: setFrameContent installs the layout, onLoadData fills the title bar,
     * initViews looks up the views, and onFinished builds the "more" popup.
     */
    public void initContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_priteacherlist, null);
        setFrameContent(view);
        onLoadData();
        initViews(view);
        onFinished();
    }

    /**
     * 请求数据
     */
    public void requestData(ListAction action) {
        // Each call uses a new task object. The filters are copied from the fields at this moment,
        // so a filter change takes effect only on the next request.
        PriTeacherListTask task = new PriTeacherListTask();

        // Refresh goes back to the first page, and loadData moves one page on. Any other action
        // keeps the current page. For example, a refresh and then two pull-ups ask for
        // defaultPage, then defaultPage+1, then defaultPage+2.
        if (ListAction.refresh == action) {
            pageNumber = ApiConstants.defaultPage;
        } else if (ListAction.loadData == action) {
            pageNumber++;
        }
        // Stored so onError can tell whether a failed request was a load-more.
        lastAction = action;

        task.setPage(pageNumber);
        if (StringUtil.isNotBlank(gradeSubject)) {
            task.setSubject(gradeSubject);
        }

        if (StringUtil.isNotBlank(subject)) {
            task.setGrade(subject);
        }

        //服务类型
        if (StringUtil.isNotBlank(serviceType)) {
            task.setType(serviceType);
        }

        //排序方式
        if (StringUtil.isNotBlank(sortType)) {
            task.setOther(sortType);
        }

        // The action travels with the task and returns as the action argument of onDataLoaded.
        task.setLoadMode(action);
        String uuid = YGTApplication.getInstance().getStoredUuid();
        // No request is sent without a stored uuid. The user sees the network-busy message
        // instead, and message 65537 is posted so handleMessage closes the refresh header.
        if (StringUtil.isNotBlank(uuid)) {
            task.setCallback(this);
            task.request();
            AppLog.logDebug("PriTeacherListActivity", "request");
        } else {
            ErrorMessages.showNetworkBusy();
            handler.sendEmptyMessage(65537);
        }
    }

    /**
     * The first result creates the adapter whatever the action is. After that, refresh replaces
     * the rows and loadData appends them. Any other action leaves the adapter unchanged.
     */
    private void updateList(ListAction action, List<TeacherListModel> list) {
        if (adapter == null) {
            adapter = new PriTeacherListAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            if (ListAction.refresh == action) {
                adapter.setTeachers(list);
            } else if (ListAction.loadData == action) {
                if (adapter != null) {
                    adapter.addTeachers(list);
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        try {
            AppLog.logDebug("PriTeacherListActivity", " resfresh" + refreshView.isRefreshing());
            if (DeviceUtils.isNetworkAvailable(this)) {
                requestData(ListAction.refresh);
            } else {
                Message message = Message.obtain();
                message.what = 65537;
                handler.sendMessage(message);
                ToastUtil.showNoNetworkToast();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        try {
            AppLog.logDebug("PriTeacherListActivity", " loaddata" + refreshView.isRefreshing());
            if (DeviceUtils.isNetworkAvailable(this)) {
                requestData(ListAction.loadData);
            } else {
                ToastUtil.showNoNetworkToast();
                Message message = Message.obtain();
                message.what = 65537;
                handler.sendMessage(message);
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
                    listView.onRefreshComplete();
                    AppLog.logWarning("PriTeacherListActivity", "关闭刷新头");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void onDataLoaded(List<T> list, ListAction action) {
        try {
            listView.onRefreshComplete();

            // May turn the action into a refresh, so that server rows replace cached rows rather
            // than being appended to them.
            ListAction loadType = resolveLoadType(action, (List<TeacherListModel>) list);

            updateList(loadType, (List<TeacherListModel>) list);
            updatePullMode((List<TeacherListModel>) list);

            // After page 1 brings rows, the list scrolls to its first item. Later pages keep the
            // scroll position.
            if (pageNumber == 1 && list != null && list.size() > 0) {
                listView.setSelection(0);
            }
            updateEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DialogManager.getInstance().dismiss();
        }
    }

    /**
     * While dataSource is still loadLocal, the first non-empty result is forced to be a refresh.
     * For example, with 10 cached rows and a server answer of 10 rows, setTeachers replaces the
     * cache instead of making 20 rows. An empty answer leaves dataSource at loadLocal, so the next
     * non-empty answer is forced too.
     */
    private ListAction resolveLoadType(ListAction action, List<TeacherListModel> list) {
        ListAction loadType = action;
        if (dataSource == DataSource.loadLocal && list != null && list.size() > 0) {
            loadType = ListAction.refresh;
        }
        if (list != null && list.size() > 0) {
            dataSource = DataSource.loadServer;
        }
        return loadType;
    }

    /**
     * The size of the latest batch decides the mode, not the total. With 10 or more rows, pull-up
     * is enabled for the next page. With fewer, for example 7, the batch is taken as the last page
     * and only pull-down stays.
     */
    private void updatePullMode(List<TeacherListModel> list) {
        if (list != null && list.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Checks the adapter, not the latest batch. An empty load-more answer therefore keeps the list
     * visible while earlier rows exist. A null adapter counts as no data.
     */
    private void updateEmptyState() {
        boolean hasData = adapter!=null && adapter.getTeachers()!=null && adapter.getTeachers().size()>0;
        if (hasData) {
            showListView();
        } else {
            showEmptyView();
        }
    }

    /**
     * Each show method makes one state layout visible and hides the other two. contentLayout and
     * listView always change together.
     */
    private void showNoNetView() {
        noNetLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        noDataLayout.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
    }

    /**
     * Closes the dialog and the header on any failure. The empty view is shown only when an
     * adapter exists with no rows. With no adapter, such as a first request failing with no cache,
     * the visibility is left unchanged.
     */
    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        DialogManager.getInstance().dismiss();
        listView.onRefreshComplete();
        // A failed load-more gives its page back, so the next pull-up asks for the same page.
        if (ListAction.loadData == lastAction && pageNumber > ApiConstants.defaultPage) {
            pageNumber--;
            lastAction = null;
        }
        if (adapter != null && (adapter.getTeachers() == null || adapter.getTeachers().size() == 0)) {
            showEmptyView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The player is released before the screen closes, so audio stops even if onDestroy
            // comes later.
            case R.id.bt_left:
                PlayerUtils.getInstance().release();
                finish();
                break;
            case R.id.iv_right:
                // The popup opens under the right icon, moved 57dp to the left and 15dp down, with
                // both offsets converted from dp to pixels.
                morePopup.showAsDropDown(rightIcon,
                        -DensityUtils.dpToPx(57.0F), DensityUtils.dpToPx(15.0F));
                break;
            case R.id.rl_gradesub://年级科目
                showGradePopup();
                break;
            case R.id.rl_service://服务类型
                showServicePopup();
                break;
            case R.id.rl_smartsort://智能排序
                showSortPopup();
                break;
            case R.id.tv_repeat://重新加载
                reload();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * Retry from the no-network layout. It does not switch layouts itself; onDataLoaded or onError
     * does that when the result comes in.
     */
    private void reload() {
        try {
            requestData(ListAction.refresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initContentView();
        onInitData();
        bindViews();
    }

    @Override
    protected void onDestroy() {
        // The player is released inside a try block. AudioPlayer.stop is outside it, so an
        // exception from stop is not caught here.
        super.onDestroy();
        try {
            AppLog.logDebug("PriTeacherListActivity", "ondestory");
            PlayerUtils.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppLog.logDebug("PriTeacherListActivity", "onbackpress");
        PlayerUtils.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PriTeacherListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("PriTeacherListActivity");
        MobclickAgent.onResume(this);
        super.onResume();
        AppLog.logDebug("PriTeacherListActivity", "onresume");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        }
    }

    /**
     * 解析老师列表
     */
    private List<TeacherListModel> parseTeacherList(String json) {
        return PriTeacherListTask.parsePriTeacherList(json);
    }

    /**
     * 控件初始化
     */
    private void initViews(View view) {
        anchorView = view.findViewById(R.id.view_line);
        gradeSubItem = (RelativeLayout) view.findViewById(R.id.rl_gradesub);
        gradeSubText = (TextView) view.findViewById(R.id.tv_gradesub);
        gradeArrow = (ImageView) view.findViewById(R.id.iv_gradesub_arrow);
        serviceItem = (RelativeLayout) view.findViewById(R.id.rl_service);
        serviceText = (TextView) view.findViewById(R.id.tv_service);
        serviceArrow = (ImageView) view.findViewById(R.id.iv_service_arrow);
        sortItem = (RelativeLayout) view.findViewById(R.id.rl_smartsort);
        sortText = (TextView) view.findViewById(R.id.tv_smartsort);
        sortArrow = (ImageView) view.findViewById(R.id.iv_smartsort_arrow);

        listView = (PullToRefreshListView) view.findViewById(R.id.pullToRefresh);
        listView.setOnRefreshListener(this);
        // Only pull-down at first. updatePullMode enables pull-up once a batch of 10 or more rows
        // arrives.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        PullToRefreshHelper.configurePullLabels(listView);

        noNetLayout = (LinearLayout) findViewById(R.id.ll_noNet);
        repeatText = (TextView) findViewById(R.id.tv_repeat);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_hasdata);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        noDataText.setText(getResources().getText(R.string.no_data).toString());
    }

    /**
     * Builds the "more" popup. The empty BitmapDrawable background, together with
     * outside-touchable and focusable, lets a tap outside the popup or the back key close it.
     */
    private void onFinished() {
        moreView = LayoutInflater.from(this).inflate(R.layout.popupwindow_priteacher_more, null);
        moreView.findViewById(R.id.tv_search).setOnClickListener(new PriTeacherListSearchClickListener(this));
        moreView.findViewById(R.id.tv_scancode).setOnClickListener(new ScanQrClickListener(this));

        morePopup = new PopupWindow(moreView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setOutsideTouchable(true);
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        morePopup.setFocusable(true);
    }

    private void initPopups() {
        initGradePopup();
        initServicePopup();
        initSortPopup();
    }

    /**
     * 初始化年级科目弹框
     */
    private void initGradePopup() {
        GradeSubjectListView view = new GradeSubjectListView(this);
        View root = LayoutInflater.from(this).inflate(R.layout.pop_select_gradesubject, null);
        LinearLayout container = (LinearLayout) root.findViewById(R.id.ll_container);
        // The grade/subject list fills the container.
        container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout dismissLayout = (LinearLayout) root.findViewById(R.id.ll_dismiss);
        dismissLayout.setOnClickListener(new TeacherListResetClickListener(this));

        // Full width, with height wrapping the content.
        gradePopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gradePopup.setOnDismissListener(new PriTeacherListPopupDismissListener(this));
        gradePopup.setOutsideTouchable(true);
        gradePopup.setBackgroundDrawable(new BitmapDrawable());
        gradePopup.setFocusable(true);
        view.setOnSelectSubjectListener(new PriTeacherListGradeSubjectListener(this));
    }

    /**
     * 初始化服务类型弹框
     */
    private void initServicePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.composition_select, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        CompositionSelectAdapter adapter = new CompositionSelectAdapter(this, getResources().getStringArray(R.array.teacher_serve_types));
        listView.setAdapter(adapter);
        servicePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        servicePopup.setOnDismissListener(new TeacherListDismissListener(this));
        servicePopup.setOutsideTouchable(true);
        servicePopup.setBackgroundDrawable(new BitmapDrawable());
        servicePopup.setFocusable(true);
        listView.setOnItemClickListener(new TeacherListItemClickListener(this, adapter));

        view.setOnClickListener(new TeacherListCancelClickListener(this));
    }
    
    /**
     * 初始化智能排序弹框
     */
    private void initSortPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.composition_select, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        CompositionSelectAdapter adapter = new CompositionSelectAdapter(this, getResources().getStringArray(R.array.teacher_sort_selections));
        listView.setAdapter(adapter);

        sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setOnDismissListener(new TeacherListFilterDismissListener(this));
        sortPopup.setOutsideTouchable(true);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setFocusable(true);
        listView.setOnItemClickListener(new TeacherListFilterItemClickListener(this, adapter));

        view.setOnClickListener(new TeacherListFilterCancelClickListener(this));
    }

    /**
     * The arrow turns to the "down" image and the label takes the title color while the popup is
     * open. dismissGradePopup turns the arrow back to "up".
     */
    private void showGradePopup() {
        if (gradePopup == null) {
            initGradePopup();
        }
        gradePopup.showAsDropDown(anchorView);

        gradeArrow.setImageResource(R.drawable.priteacherlist_down);
        gradeSubText.setTextColor(getResources().getColor(R.color.title_bgcolor));
    }

    private void showServicePopup() {
        if (servicePopup == null) {
            initServicePopup();
        }
        // The marks and highlights are refreshed from serviceType before each show, so the popup
        // reflects the current filter.
        updateServiceArrows();
        updateServiceColors();
        servicePopup.showAsDropDown(anchorView);

        serviceArrow.setImageResource(R.drawable.priteacherlist_down);
        serviceText.setTextColor(getResources().getColor(R.color.title_bgcolor));
    }

    /**
     * 设置服务类型
     */
    public static String setServiceType(PriTeacherListActivity priTeacherListActivity,
                                         String serviceType) {
        priTeacherListActivity.serviceType = serviceType;
        return serviceType;
    }
    
    /**
     * 更新服务类型箭头
     */
    private void updateServiceArrows(){
        try {
            if("2".equals(serviceType)){
                serviceIcon2.setVisibility(View.VISIBLE);
                serviceIconAll.setVisibility(View.GONE);
                serviceIcon3.setVisibility(View.GONE);
            }else if("3".equals(serviceType)){
                serviceIcon3.setVisibility(View.VISIBLE);
                serviceIcon2.setVisibility(View.GONE);
                serviceIconAll.setVisibility(View.GONE);
            }else {
                serviceIconAll.setVisibility(View.VISIBLE);
                serviceIcon3.setVisibility(View.GONE);
                serviceIcon2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新服务类型颜色
     */
    private void updateServiceColors() {
        try {
            if("2".equals(serviceType)){
                serviceItem2.setBackgroundColor(getResources().getColor(R.color.message_item_pre));
                serviceItemAll.setBackgroundColor(getResources().getColor(R.color.white));
                serviceItem3.setBackgroundColor(getResources().getColor(R.color.white));
            }else if("3".equals(serviceType)){
                serviceItem3.setBackgroundColor(getResources().getColor(R.color.message_item_pre));
                serviceItem2.setBackgroundColor(getResources().getColor(R.color.white));
                serviceItemAll.setBackgroundColor(getResources().getColor(R.color.white));
            }else{
                serviceItemAll.setBackgroundColor(getResources().getColor(R.color.message_item_pre));
                serviceItem2.setBackgroundColor(getResources().getColor(R.color.white));
                serviceItem3.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新智能排序箭头
     */
    private void updateSortArrows(){
        try {
            if("1".equals(sortType)){
                sortIcon1.setVisibility(View.VISIBLE);
                sortIconAll.setVisibility(View.GONE);
                sortIcon2.setVisibility(View.GONE);
                sortIcon3.setVisibility(View.GONE);
            }else if("2".equals(sortType)){
                sortIcon2.setVisibility(View.VISIBLE);
                sortIcon1.setVisibility(View.GONE);
                sortIconAll.setVisibility(View.GONE);
                sortIcon3.setVisibility(View.GONE);
            }else if("3".equals(sortType)){
                sortIcon3.setVisibility(View.VISIBLE);
                sortIcon1.setVisibility(View.GONE);
                sortIconAll.setVisibility(View.GONE);
                sortIcon2.setVisibility(View.GONE);
            }else {
                sortIconAll.setVisibility(View.VISIBLE);
                sortIcon1.setVisibility(View.GONE);
                sortIcon2.setVisibility(View.GONE);
                sortIcon3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新智能排序颜色
     */
    private void updateSortColors() {
        try {
            if("1".equals(sortType)){
                sortItem1.setBackgroundColor(getResources().getColor(R.color.message_item_pre));
                sortItemAll.setBackgroundColor(getResources().getColor(R.color.white));
                sortItem2.setBackgroundColor(getResources().getColor(R.color.white));
                sortItem3.setBackgroundColor(getResources().getColor(R.color.white));
            }else if("2".equals(sortType)){
                sortItem2.setBackgroundColor(getResources().getColor(R.color.message_item_pre));
                sortItem1.setBackgroundColor(getResources().getColor(R.color.white));
                sortItemAll.setBackgroundColor(getResources().getColor(R.color.white));
                sortItem3.setBackgroundColor(getResources().getColor(R.color.white));
            }else if("3".equals(sortType)){
                sortItem3.setBackgroundColor(getResources().getColor(R.color.message_item_pre));
                sortItem2.setBackgroundColor(getResources().getColor(R.color.white));
                sortItem1.setBackgroundColor(getResources().getColor(R.color.white));
                sortItemAll.setBackgroundColor(getResources().getColor(R.color.white));
            }else{
                sortItem3.setBackgroundColor(getResources().getColor(R.color.white));
                sortItem2.setBackgroundColor(getResources().getColor(R.color.white));
                sortItem1.setBackgroundColor(getResources().getColor(R.color.white));
                sortItemAll.setBackgroundColor(getResources().getColor(R.color.message_item_pre));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks and highlights come from sortType before the popup is shown, as in showServicePopup.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            initSortPopup();
        }
        updateSortArrows();
        updateSortColors();
        sortPopup.showAsDropDown(anchorView);

        sortArrow.setImageResource(R.drawable.priteacherlist_down);
        sortText.setTextColor(getResources().getColor(R.color.title_bgcolor));
    }

    /**
     * 隐藏年级科目弹框
     */
    private void dismissGradePopup() {
        // Does nothing when the popup is missing or already hidden. Only the arrow is reset; the
        // label color is left as it is.
        if (gradePopup != null && gradePopup.isShowing()) {
            gradePopup.dismiss();
            gradeArrow.setImageResource(R.drawable.priteacherlist_up);
        }
    }

    /**
     * The static accessors below give listener classes access to this activity's private views,
     * popups and filter fields. Each one reads or writes the named field of the given instance.
     */
    public static void dismissGradePopupStatic(PriTeacherListActivity priTeacherListActivity) {
        priTeacherListActivity.dismissGradePopup();
    }

    public static TextView getGradeSubText(PriTeacherListActivity priTeacherListActivity) {
        return priTeacherListActivity.gradeSubText;
    }

    public static ImageView getGradeArrow(PriTeacherListActivity priTeacherListActivity) {
        return priTeacherListActivity.gradeArrow;
    }
    
    /**
     * Stores the value passed by the grade/subject listener and returns it unchanged. The next
     * requestData call reads it.
     */
    public static String setGradeSubject(PriTeacherListActivity priTeacherListActivity,
                                         String gradeSubject) {
        priTeacherListActivity.gradeSubject = gradeSubject;
        return gradeSubject;
    }

    public static String getGradeSubject(PriTeacherListActivity priTeacherListActivity) {
        return priTeacherListActivity.gradeSubject;
    }
    
    public static String setSubject(PriTeacherListActivity priTeacherListActivity,
                                         String subject) {
        priTeacherListActivity.subject = subject;
        return subject;
    }

    public static String getSubject(PriTeacherListActivity priTeacherListActivity) {
        return priTeacherListActivity.subject;
    }

    /**
     * Listener classes use these to dismiss the service popup and to update its label and arrow.
     */
    public static PopupWindow getServicePopup(PriTeacherListActivity priTeacherListActivity) {
        return priTeacherListActivity.servicePopup;
    }

    public static PopupWindow getSortPopup(PriTeacherListActivity priTeacherListActivity) {
        return priTeacherListActivity.sortPopup;
    }

    public static TextView getServiceText(PriTeacherListActivity priTeacherListActivity) {
        return priTeacherListActivity.serviceText;
    }

    public static ImageView getServiceArrow(PriTeacherListActivity priTeacherListActivity) {
        return priTeacherListActivity.serviceArrow;
    }
    
    /**
     * Stores the sort choice for the next requestData call and returns it unchanged.
     */
    public static String setSortType(PriTeacherListActivity priTeacherListActivity,
                                         String sortType) {
        priTeacherListActivity.sortType = sortType;
        return sortType;
    }

    public static TextView getSortText(PriTeacherListActivity priTeacherListActivity) {
        return priTeacherListActivity.sortText;
    }

    public static ImageView getSortArrow(PriTeacherListActivity priTeacherListActivity) {
        return priTeacherListActivity.sortArrow;
    }

    /**
     * Lets the search and scan-code listeners close the "more" popup.
     */
    public static PopupWindow getMorePopup(PriTeacherListActivity priTeacherListActivity) {
        return priTeacherListActivity.morePopup;
    }

}
