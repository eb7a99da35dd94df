/*
 * Pull-to-refresh listener for the detail screen: pulling down advances the activity's page
 * through nextPage and then calls onFinished, and pulling up does nothing.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.MyMicroGuidanceDetailActivity;

/**
 * 微辅导详情刷新监听器
 */
public class MicroGuidanceDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final MyMicroGuidanceDetailActivity activity;

    public MicroGuidanceDetailRefreshListener(MyMicroGuidanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        MyMicroGuidanceDetailActivity.nextPage(activity);
        activity.onFinished();
    }

    /**
     * Left empty, so only the pull-down gesture triggers paging.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {}

}
