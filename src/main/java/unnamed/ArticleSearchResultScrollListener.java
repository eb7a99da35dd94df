/*
 * Scroll listener for the search result list. Both callbacks are empty, so scroll events cause no
 * action.
 */
package unnamed;

import android.widget.AbsListView;

import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultScrollListener implements AbsListView.OnScrollListener {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultScrollListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
