/*
 * Pull-to-refresh handler for the search results. Pulling down reloads from page 1; pulling up
 * advances the page index and loads that page.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultRequestListener implements PullToRefreshBase.OnRefreshListener2 {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultRequestListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullMode) {
        // No loading dialog is shown here, unlike the click handlers that reload.
        ArticleSearchResultActivity.setPageIndex(activity, 1);
        activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullMode) {
        // The index is advanced before the load, so the request is for the following page.
        ArticleSearchResultActivity.nextPageIndex(activity);
        activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
    }
}
