package unnamed;

import com.dranetra.activity.MyMicroGuidanceListActivity;

/**
 * 微辅导列表刷新监听器
 */
public class MicroGuidanceListRefreshListener implements PullMode.OnRefreshListener {

    final MyMicroGuidanceListActivity activity;

    public MicroGuidanceListRefreshListener(MyMicroGuidanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullMode refreshView) {
        MyMicroGuidanceListActivity.setPage(activity, 1);
        activity.loadGuidanceList();
    }

    @Override
    public void onLoadMore(PullMode refreshView) {
        // The page advances before loading, so the result is appended as the next page.
        MyMicroGuidanceListActivity.takeNextPage(activity);
        activity.loadGuidanceList();
    }

}
