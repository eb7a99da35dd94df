/*
 * Turns the two pull gestures of the article list into page requests. It edits the activity's
 * mPage before calling requestList, and ArticleSearchCallback reads the same mPage to decide
 * whether the list is replaced or extended.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.ArticleCollectionListActivity;

/**
 * Listener for pull-to-refresh events on the article list
 * Handles both refresh (reset) and load more (paginate)
 */
public class ArticleListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final ArticleCollectionListActivity activity;

    public ArticleListRefreshListener(ArticleCollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshLayout) {
        // Resetting to 1 makes the search callback replace the adapter items instead of appending
        // to them.
        activity.mPage = 1;
        ArticleCollectionListActivity.requestList(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshLayout) {
        // Pull-up advances one page, e.g. from 2 to 3.
        activity.mPage++;
        ArticleCollectionListActivity.requestList(activity);
    }
}
