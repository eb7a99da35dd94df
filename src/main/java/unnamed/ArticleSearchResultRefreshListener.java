/*
 * Click handler that shows the loading dialog and reloads the search results from page 1 with the
 * current filters.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultRefreshListener implements View.OnClickListener {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultRefreshListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogManager.getInstance().show(activity);
        ArticleSearchResultActivity.setPageIndex(activity, 1);
        activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
    }
}
