/*
 * Pull-to-refresh listener for the tutoring list: pulling down reloads from page 1, and pulling up
 * increments the page and loads the next one.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.MyMicroGuidanceListActivity;

/**
 * 微辅导列表刷新监听器
 */
public class MicroGuidanceListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final MyMicroGuidanceListActivity activity;

    public MicroGuidanceListRefreshListener(MyMicroGuidanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        MyMicroGuidanceListActivity.setPage(activity, 1);
        activity.loadGuidanceList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page changes before the load because MicroGuidanceListLoadCallback checks getPage to
        // choose between replacing and appending.
        MyMicroGuidanceListActivity.incrementPage(activity);
        activity.loadGuidanceList();
    }

}
