/*
 * Paging for the collect list: a pull-down sets the page back to 1 and a pull-up advances it with
 * nextPage, then both call requestList. PkCollectCallback reads this page to choose between
 * replacing and appending rows.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.ActivityPKCollect;

public class PkCollectRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final ActivityPKCollect activity;

    public PkCollectRefreshListener(ActivityPKCollect activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        ActivityPKCollect.setPage(this.activity, 1);
        this.activity.requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ActivityPKCollect.nextPage(this.activity);
        this.activity.requestList();
    }
}
