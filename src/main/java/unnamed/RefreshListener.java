/*
 * Drives paging of the circle member list from pull gestures: each direction first sets the
 * activity's page counter, then calls the same member load.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.circle.activity.CircleBullyActivity;

/**
 * Pull-down reloads the ranking from page 1; pull-up loads the next page.
 */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final CircleBullyActivity activity;

    public RefreshListener(CircleBullyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The page is set before loadMembers runs, so after pulling up to page 3 a pull-down loads
        // page 1 again.
        CircleBullyActivity.setPage(activity, 1);
        CircleBullyActivity.loadMembers(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The counter advances first, so a pull-up from page 1 loads page 2.
        CircleBullyActivity.nextPage(activity);
        CircleBullyActivity.loadMembers(activity);
    }
}
