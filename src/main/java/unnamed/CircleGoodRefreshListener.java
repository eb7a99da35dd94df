/*
 * Pull-to-refresh handler for CircleGoodActivity: a pull down restarts paging at page 1 and a pull
 * up moves to the next page, and both then ask the activity to load posts.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.circle.activity.CircleGoodActivity;

public class CircleGoodRefreshListener implements PullToRefreshBase.OnRefreshListener2{

    final CircleGoodActivity activity;

    public CircleGoodRefreshListener(CircleGoodActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshLayout) {
        // The page is changed before loadPosts is called, so the load runs for the new page.
        CircleGoodActivity.setPage(this.activity, 1);
        // A fresh first page turns pulling from both ends back on.
        CircleGoodActivity.getRefreshList(this.activity).setMode(PullToRefreshBase.Mode.BOTH);
        CircleGoodActivity.loadPosts(this.activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshLayout) {
        CircleGoodActivity.nextPage(this.activity);
        CircleGoodActivity.loadPosts(this.activity);
    }
}
