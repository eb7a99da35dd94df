/*
 * Shows a student's teachers as a paged pull-to-refresh list, either followed teachers or asked
 * teachers depending on the "select_position" argument. Creating the view resets to page 1, shows
 * the loading dialog, and starts both the teacher-list request and the duration-config request,
 * each given this fragment. The static methods at the bottom expose page, list view, header tip
 * and config state, and route a received list into applyTeacherList. An EventBus RefreshEvent
 * reloads from page 1. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.dranetra.teacher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranetra.R;
import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.fragments.BaseFragment;
import com.dranetra.teacher.model.DirectDurationConfigModel;
import com.dranetra.teacher.model.StarTeacherModel;
import com.dranetra.views.CustomListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.AskedTeachersRequest;
import unnamed.DurationConfigRequest;
import unnamed.FollowedTeachersRequest;
import unnamed.DialogManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.StarTeacherAdapter;
import unnamed.TeacherListRefreshListener;
import unnamed.TipUpdateRunnable;

/**
 * 学生我的老师 ， 我关注的老师或者我提问的老师
 */
public class MyStarTeacherListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private TextView headerTipView;
    private PullToRefreshListView pullListView;
    private StarTeacherAdapter adapter;
    private CustomListView customList;
    private DirectDurationConfigModel durationConfig;
    private View headerView;
    /**
     * 0 selects followed teachers and 1 selects asked teachers; it stays 0 when no arguments are
     * given, and any other value makes loadTeachers request nothing.
     */
    private int selectPosition;
    private int retryCount;
    /**
     * Page numbers start at 1; applyTeacherList treats page 1 as a fresh load that replaces the
     * adapter data, and any later page as an append.
     */
    private int page = 1;
    /**
     * Besides sizing each request, a reply with exactly this many items is taken to mean more
     * pages may exist.
     */
    private int pageSize = 15;
    private Runnable delayedTask = new TipUpdateRunnable(this);

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectPosition = getArguments().getInt("select_position");
        }
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container argument is not used.
        View rootView = LayoutInflater.from(this.getActivity()).inflate(R.layout.fm_my_starteacher_list, null);
        customList = (CustomListView) rootView.findViewById(R.id.customListView);
        pullListView = customList.getListView();
        pullListView.getListView().setDivider(null);

        // The empty-state text must match the chosen list, so it is set from selectPosition before
        // any data arrives.
        if (selectPosition == 0) {
            customList.getNoDataTextView().setText("还没有关注过任何老师哦");
        } else {
            customList.getNoDataTextView().setText("还没有向老师提问过问题哦");
        }

        headerView = inflater.inflate(R.layout.head_my_teache_list, null);
        headerTipView = (TextView) headerView.findViewById(R.id.tv_tip_content);
        pullListView.getListView().addHeaderView(headerView);
        // The adapter gets the same selectPosition, so it knows which kind of list it shows.
        adapter = new StarTeacherAdapter(this.getActivity(), selectPosition);
        pullListView.setAdapter(adapter);
        DialogManager.getInstance().show(this.getActivity());
        // Reset before the first load, so a view recreated after paging starts again from the
        // first page.
        page = 1;
        loadTeachers();
        loadDurationConfig();
        pullListView.setOnRefreshListener(new TeacherListRefreshListener(this));

        pullListView.setOnItemClickListener(this);
        // The tip task runs on the UI handler one second after the view is built; what it does is
        // decided by TipUpdateRunnable.
        getUiHandler().postDelayed(delayedTask, 1000);
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread when a RefreshEvent is posted, showing the dialog and reloading from
     * page 1 so the result replaces the list.
     */
    public void onEventMainThread(RefreshEvent refreshEvent) {
        DialogManager.getInstance().show(this.getActivity());
        page = 1;
        loadTeachers();
    }

    private void loadDurationConfig() {
        new DurationConfigRequest(MyStarTeacherListFragment.this, DirectDurationConfigModel.class).request();
    }

    private void loadTeachers() {
        if (selectPosition == 0) {
            new FollowedTeachersRequest(MyStarTeacherListFragment.this, StarTeacherModel.class, page, pageSize).request();
        } else if (selectPosition == 1) {
            new AskedTeachersRequest(MyStarTeacherListFragment.this, StarTeacherModel.class, page, pageSize).request();
        }

    }

    /**
     * Example with pageSize 15: a first page of 15 items replaces the data and enables BOTH modes.
     * A later page of 0 items keeps the rows and allows only pull-from-start. An empty first page
     * shows the no-data view and disables pulling. A short page such as 7 items leaves the mode as
     * it was.
     */
    private void applyTeacherList(List<StarTeacherModel> teachers) {
        if (page == 1) {
            if (teachers == null || teachers.size() == 0) {
                customList.showNoData();
                if (pullListView.isRefreshing()) {
                    pullListView.onRefreshComplete();
                }
                pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                // Return early so the mode checks below cannot re-enable pulling on an empty list.
                return;
            } else {
                customList.showList();
                adapter.setData(teachers);
                // Scroll back to the top, since the old rows were just replaced.
                pullListView.setSelection(0);
            }
        } else {
            adapter.addData(teachers);
        }
        if (teachers != null && teachers.size() == pageSize) {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // The refresh indicator must be closed on every path, or a pull would stay spinning.
        if (pullListView.isRefreshing()) {
            pullListView.onRefreshComplete();
        }
        if (teachers == null || teachers.size() == 0) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has two header rows before the first teacher
        if (adapter.getCount() > (position - 2) && (position - 2) >= 0) {
            // Example: a click at position 2 maps to adapter index 0; positions 0 and 1 fail the
            // lower-bound check and are ignored.
            StarTeacherModel teacherModel = (StarTeacherModel) adapter.getData().get(position - 2);
            // Rows with no teacher id do not open the detail screen.
            if (teacherModel != null && !TextUtils.isEmpty(teacherModel.t_id)) {
                ActivityTeacherDetail.start(MyStarTeacherListFragment.this.getActivity(), teacherModel.t_id);
            }
        }

    }

    public static class RefreshEvent {
    }

    // Accessors for the request, refresh and tip classes.
    public static void showTeachers(MyStarTeacherListFragment fragment, List<StarTeacherModel> teachers) {
        fragment.applyTeacherList(teachers);
    }

    public static PullToRefreshListView getPullListView(MyStarTeacherListFragment fragment) {
        return fragment.pullListView;
    }

    public static void setPage(MyStarTeacherListFragment fragment, int page) {
        fragment.page = page;
    }

    public static void nextPage(MyStarTeacherListFragment fragment) {
        fragment.page++;
    }

    public static void loadTeachers(MyStarTeacherListFragment fragment) {
        fragment.loadTeachers();
    }

    public static DirectDurationConfigModel getDurationConfig(MyStarTeacherListFragment fragment) {
        return fragment.durationConfig;
    }

    public static void setDurationConfig(MyStarTeacherListFragment fragment, DirectDurationConfigModel config) {
        fragment.durationConfig = config;
    }

    public static TextView getHeaderTipView(MyStarTeacherListFragment fragment) {
        return fragment.headerTipView;
    }
}
