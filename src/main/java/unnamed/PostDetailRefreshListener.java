/*
 * Sets the activity's page counter before each reply load. The reply task reads that counter when
 * results arrive, and uses it to choose between replacing and appending rows.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.circle.activity.CirclePostDetailActivity;

/**
 * Pull-down reloads the post and its first page of replies; pull-up loads the next page.
 */
public class PostDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final CirclePostDetailActivity activity;

    public PostDetailRefreshListener(CirclePostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reset to 1 so that the result replaces the old rows instead of appending to them.
        CirclePostDetailActivity.setPage(activity, 1);
        CirclePostDetailActivity.loadPost(activity);
        CirclePostDetailActivity.loadReplies(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        CirclePostDetailActivity.nextPage(activity);
        CirclePostDetailActivity.loadReplies(activity);
    }
}
