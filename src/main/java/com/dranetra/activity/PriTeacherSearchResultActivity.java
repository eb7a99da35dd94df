/*
 * Shows teacher search results for the keyword passed in the "search_key" extra, with three filter
 * headers (grade/subject, service, sort) that each open a popup below the divider view. Four
 * filter strings start empty, and loadPage reads them into a PriTeacherSearchTask along with the
 * keyword, the page number and a page size of 10. The callback and listener classes change
 * pageIndex, the filters and the keyword through the static accessors, then call requestPage or
 * loadData. requestData sends a separate push-list request that carries only the grade and subject
 * filters. The first page is requested only when a network is available.
 */
package com.dranetra.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.views.CustomListView;
import com.dranetra.views.CustomSearchView;

import unnamed.AudioPlayer;
import unnamed.DeviceUtils;
import unnamed.CompositionSelectAdapter;
import unnamed.GradeSubjectListView;
import unnamed.DialogManager;
import unnamed.PriTeacherPushListTask;
import unnamed.PriTeacherSearchTask;
import unnamed.PriTeacherDropdownItemClickListener;
import unnamed.PriTeacherGradeSubjectListener;
import unnamed.PriTeacherPopupCancelClickListener;
import unnamed.PriTeacherSearchDismissListener;
import unnamed.PriTeacherSearchSecondDismissListener;
import unnamed.SearchResultDismissListener;
import unnamed.SearchResultFilterCancelClickListener;
import unnamed.SearchResultFilterItemClickListener;
import unnamed.SearchResultFilterResetClickListener;
import unnamed.SearchResultFirstPageCallback;
import unnamed.SearchResultLoadMoreCallback;
import unnamed.SearchResultRefreshListener;
import unnamed.SearchResultRetryClickListener;
import unnamed.SearchResultViewListener;
import unnamed.SearchTeacherListAdapter;

/**
 * 老师搜索结果页面
 */
public class PriTeacherSearchResultActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * The view fields are all assigned in initViews; the static getters return null if they are
     * called before onCreate reaches it.
     */
    private CustomSearchView searchView;
    private View headerLayout;
    private TextView gradeSubjectText;
    private ImageView gradeSubjectArrow;
    private TextView serviceText;
    private ImageView serviceArrow;
    private TextView smartSortText;
    private ImageView smartSortArrow;
    private LinearLayout pushTips;

    private PullToRefreshListView listView;
    private CustomListView listContainer;
    private PopupWindow gradePopup;
    private PopupWindow servicePopup;
    private PopupWindow sortPopup;

    private SearchTeacherListAdapter adapter;

    /**
     * Read from the intent in onCreate before initViews puts it into the search box; it stays null
     * if the extra is missing.
     */
    private String searchKey;
    /**
     * One-based page counter starting at 1; this class never changes it itself, only the static
     * setPageIndex and incrementPageIndex do.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size on every search request; there is no setter, so it stays 10.
     */
    private int pageSize = 10;

    /**
     * Empty strings mean no filter has been chosen. loadPage passes them as they are:
     * gradeSubjectFilter as grade, serviceFilter as subject, sortFilter as type and extraFilter as
     * other.
     */
    private String gradeSubjectFilter = "";
    private String serviceFilter = "";
    private String sortFilter = "";
    private String extraFilter = "";

    /**
     * Like the other static setters here, it returns the stored value so that callers can assign
     * and use it in one expression.
     */
    public static int setPageIndex(PriTeacherSearchResultActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static CustomSearchView getSearchView(PriTeacherSearchResultActivity activity) {
        return activity.searchView;
    }

    public static String setSearchKey(PriTeacherSearchResultActivity activity, String searchKey) {
        activity.searchKey = searchKey;
        return searchKey;
    }

    private void initViews() {
        searchView = (CustomSearchView) findViewById(R.id.compositionSearchView);
        headerLayout = findViewById(R.id.ll_head);
        gradeSubjectText = (TextView) findViewById(R.id.tv_gradesub);
        gradeSubjectArrow = (ImageView) findViewById(R.id.iv_gradesub_arrow);
        serviceText = (TextView) findViewById(R.id.tv_service);
        serviceArrow = (ImageView) findViewById(R.id.iv_service_arrow);
        smartSortText = (TextView) findViewById(R.id.tv_smartsort);
        smartSortArrow = (ImageView) findViewById(R.id.iv_smartsort_arrow);
        pushTips = (LinearLayout) findViewById(R.id.ll_push_tips);
        listContainer = (CustomListView) findViewById(R.id.customListView);
        // CustomListView wraps the pull-to-refresh list and also supplies the no-data, no-network
        // and retry views used below.
        listView = listContainer.getListView();
        listContainer.getNoDataTextView().setText("亲,暂时无数据哦！");
        adapter = new SearchTeacherListAdapter(PriTeacherSearchResultActivity.this);
        listView.setAdapter(adapter);
        initGradePopup();
        initServicePopup();
        initSortPopup();
        findViewById(R.id.rl_gradesub).setOnClickListener(this);
        findViewById(R.id.rl_service).setOnClickListener(this);
        findViewById(R.id.rl_smartsort).setOnClickListener(this);

        // Shows the incoming keyword; this needs searchKey to be set already, which is why
        // onCreate reads the extra before calling initViews.
        searchView.setSearchContent(searchKey);
        searchView.setEmpty(true);
        // The search view's cover view is made visible here and is handed to listContainer further
        // down, so both refer to the same view.
        searchView.getCorveView().setVisibility(View.VISIBLE);
        searchView.setHintContent(getString(R.string.teacher_search_hint));
        searchView.setEmptyTips(getString(R.string.teacher_empty_tips));
        searchView.setOnSearchListener(new SearchResultViewListener(this));
        listView.setOnRefreshListener(new SearchResultRefreshListener(this));

        listContainer.setCorveView(searchView.getCorveView());
        listContainer.getRepeatTextView()
                .findViewById(R.id.tv_repeat)
                .setOnClickListener(new SearchResultRetryClickListener(this));

        // Without a network, only the no-network state is shown and nothing is requested.
        if (DeviceUtils.isNetworkAvailable(this)) {
            // With a network, the pull-to-refresh indicator and the shared loading dialog are
            // shown before page 1 is requested.
            listView.setRefreshing();
            DialogManager.getInstance().show(this);
            loadPage(1);
        } else {
            listContainer.showNoNet();
        }
    }

    /**
     * 加载页面
     *
     * @param page 页码
     */
    private void loadPage(int page) {
        // The request is built from the field values at call time, so a caller must store new
        // filters or a new keyword first and then call requestPage. pageIndex is not touched here;
        // the page argument is used as given.
        PriTeacherSearchTask task = new SearchResultFirstPageCallback(this, page, pageSize);
        task.setGrade(gradeSubjectFilter);
        task.setSubject(serviceFilter);
        task.setType(sortFilter);
        task.setOther(extraFilter);
        task.setSearch(searchKey);
        task.request();
    }

    public static String getSearchKey(PriTeacherSearchResultActivity activity) {
        return activity.searchKey;
    }

    public static String setServiceFilter(PriTeacherSearchResultActivity activity, String serviceFilter) {
        activity.serviceFilter = serviceFilter;
        return serviceFilter;
    }

    private void initGradePopup() {
        GradeSubjectListView gradeSubjectView = new GradeSubjectListView(
                PriTeacherSearchResultActivity.this);
        View popLayout = LayoutInflater.from(
                PriTeacherSearchResultActivity.this).inflate(
                R.layout.pop_select_gradesubject, null);
        ((LinearLayout) popLayout.findViewById(R.id.ll_container))
                .addView(gradeSubjectView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((LinearLayout) popLayout.findViewById(R.id.ll_dismiss)).setOnClickListener(
                new SearchResultFilterResetClickListener(this));
        // The popup spans the full width and its height wraps the grade/subject picker, unlike the
        // service and sort popups, which fill the parent both ways.
        gradePopup = new PopupWindow(popLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gradePopup.setOnDismissListener(new SearchResultDismissListener(this));
        gradePopup.setOutsideTouchable(true);
        // On older Android versions a popup needs a non-null background before outside touches and
        // the back key dismiss it, hence the empty BitmapDrawable together with
        // setOutsideTouchable and setFocusable.
        gradePopup.setBackgroundDrawable(new BitmapDrawable());
        gradePopup.setFocusable(true);
        // Picker selections go to PriTeacherGradeSubjectListener, which receives this activity and
        // can reach its filters through the static setters.
        gradeSubjectView.setOnSelectSubjectListener(new PriTeacherGradeSubjectListener(this));
    }

    public static void requestPage(PriTeacherSearchResultActivity activity, int page) {
        activity.loadPage(page);
    }

    public static int getPageIndex(PriTeacherSearchResultActivity activity) {
        return activity.pageIndex;
    }

    public static String setGradeSubjectFilter(PriTeacherSearchResultActivity activity, String gradeSubjectFilter) {
        activity.gradeSubjectFilter = gradeSubjectFilter;
        return gradeSubjectFilter;
    }

    private void initServicePopup() {
        View popLayout = LayoutInflater.from(
                PriTeacherSearchResultActivity.this).inflate(
                R.layout.composition_select, null);
        ListView popListView = (ListView) popLayout
                .findViewById(R.id.listview);
        // The service popup lists the teacher_serve_types string array. This local adapter hides
        // the result-list adapter field, and it is passed to the item click listener together with
        // this activity.
        CompositionSelectAdapter adapter = new CompositionSelectAdapter(
                PriTeacherSearchResultActivity.this, getResources().getStringArray(
                R.array.teacher_serve_types));
        popListView.setAdapter(adapter);
        servicePopup = new PopupWindow(popLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        servicePopup.setOnDismissListener(new PriTeacherSearchSecondDismissListener(this));
        servicePopup.setOutsideTouchable(true);
        servicePopup.setBackgroundDrawable(new BitmapDrawable());
        servicePopup.setFocusable(true);
        popListView.setOnItemClickListener(new PriTeacherDropdownItemClickListener(this, adapter));
        popLayout.setOnClickListener(new PriTeacherPopupCancelClickListener(this));
    }

    /**
     * Post-increment, so it returns the page number from before the step. Example: with pageIndex
     * 1, the call returns 1 and leaves pageIndex at 2.
     */
    public static int incrementPageIndex(PriTeacherSearchResultActivity activity) {
        return activity.pageIndex++;
    }

    public static String setSortFilter(PriTeacherSearchResultActivity activity, String sortFilter) {
        activity.sortFilter = sortFilter;
        return sortFilter;
    }

    /**
     * Built the same way as the service popup, but from teacher_sort_selections and with its own
     * dismiss, item and cancel listeners.
     */
    private void initSortPopup() {
        View popLayout = LayoutInflater.from(
                PriTeacherSearchResultActivity.this).inflate(
                R.layout.composition_select, null);
        ListView popListView = (ListView) popLayout
                .findViewById(R.id.listview);
        CompositionSelectAdapter adapter = new CompositionSelectAdapter(
                PriTeacherSearchResultActivity.this, getResources().getStringArray(
                R.array.teacher_sort_selections));
        popListView.setAdapter(adapter);
        sortPopup = new PopupWindow(popLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        sortPopup.setOnDismissListener(new PriTeacherSearchDismissListener(this));
        sortPopup.setOutsideTouchable(true);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setFocusable(true);
        popListView.setOnItemClickListener(new SearchResultFilterItemClickListener(this, adapter));
        popLayout.setOnClickListener(new SearchResultFilterCancelClickListener(this));
    }

    public static PopupWindow getGradePopup(PriTeacherSearchResultActivity activity) {
        return activity.gradePopup;
    }

    public static String setExtraFilter(PriTeacherSearchResultActivity activity, String extraFilter) {
        activity.extraFilter = extraFilter;
        return extraFilter;
    }

    public static ImageView getGradeSubjectArrow(PriTeacherSearchResultActivity activity) {
        return activity.gradeSubjectArrow;
    }

    public static TextView getGradeSubjectText(PriTeacherSearchResultActivity activity) {
        return activity.gradeSubjectText;
    }

    public static ImageView getServiceArrow(PriTeacherSearchResultActivity activity) {
        return activity.serviceArrow;
    }

    public static TextView getServiceText(PriTeacherSearchResultActivity activity) {
        return activity.serviceText;
    }

    public static PopupWindow getServicePopup(PriTeacherSearchResultActivity activity) {
        return activity.servicePopup;
    }

    public static ImageView getSmartSortArrow(PriTeacherSearchResultActivity activity) {
        return activity.smartSortArrow;
    }

    public static TextView getSmartSortText(PriTeacherSearchResultActivity activity) {
        return activity.smartSortText;
    }

    public static PopupWindow getSortPopup(PriTeacherSearchResultActivity activity) {
        return activity.sortPopup;
    }

    public static void loadData(PriTeacherSearchResultActivity activity) {
        activity.requestData();
    }

    public static PullToRefreshListView getListView(PriTeacherSearchResultActivity activity) {
        return activity.listView;
    }

    public static CustomListView getListContainer(PriTeacherSearchResultActivity activity) {
        return activity.listContainer;
    }

    public static SearchTeacherListAdapter getAdapter(PriTeacherSearchResultActivity activity) {
        return activity.adapter;
    }

    public static View getHeaderLayout(PriTeacherSearchResultActivity activity) {
        return activity.headerLayout;
    }

    public static LinearLayout getPushTips(PriTeacherSearchResultActivity activity) {
        return activity.pushTips;
    }

    public static int getPageSize(PriTeacherSearchResultActivity activity) {
        return activity.pageSize;
    }

    public static String getGradeSubjectFilter(PriTeacherSearchResultActivity activity) {
        return activity.gradeSubjectFilter;
    }

    public static String getServiceFilter(PriTeacherSearchResultActivity activity) {
        return activity.serviceFilter;
    }

    public static String getSortFilter(PriTeacherSearchResultActivity activity) {
        return activity.sortFilter;
    }

    public static String getExtraFilter(PriTeacherSearchResultActivity activity) {
        return activity.extraFilter;
    }

    @Override
    public void onClick(View view) {
        // Each header row opens its popup below div_bottom_line and marks itself active with the
        // down arrow and the title colour. When the popup closes, the dismiss listener set in its
        // init method runs.
        switch (view.getId()) {
            case R.id.rl_gradesub:
                gradePopup.showAsDropDown(findViewById(R.id.div_bottom_line));
                gradeSubjectArrow.setImageResource(R.drawable.priteacherlist_down);
                gradeSubjectText.setTextColor(getResources().getColor(R.color.title_bgcolor));
                break;
            case R.id.rl_service:
                servicePopup.showAsDropDown(findViewById(R.id.div_bottom_line));
                serviceArrow.setImageResource(R.drawable.priteacherlist_down);
                serviceText.setTextColor(getResources().getColor(R.color.title_bgcolor));
                break;
            case R.id.rl_smartsort:
                sortPopup.showAsDropDown(findViewById(R.id.div_bottom_line));
                smartSortArrow.setImageResource(R.drawable.priteacherlist_down);
                smartSortText.setTextColor(getResources().getColor(R.color.title_bgcolor));
                break;
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Sends only the grade and subject filters; the keyword, sort filter, extra filter and
        // page are not part of this request. The result goes to SearchResultLoadMoreCallback.
        PriTeacherPushListTask task = new SearchResultLoadMoreCallback(this);
        task.setGrade(gradeSubjectFilter);
        task.setSubject(serviceFilter);
        task.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_search_result);
        // getIntent is checked for null before the keyword is read; if the extra is absent,
        // searchKey stays null.
        if (getIntent() != null) {
            searchKey = getIntent().getStringExtra("search_key");
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared AudioPlayer singleton when this screen is destroyed, so playback does
        // not outlive it.
        AudioPlayer.getInstance().stop();
    }
}
