/*
 * Applies one page of article search results to the collection list activity. The loading dialog
 * is closed, the pull-to-refresh spinner is stopped on every path, and mPage decides whether the
 * results replace or extend the adapter contents.
 */
package unnamed;

import com.dranetra.activity.ArticleCollectionListActivity;
import com.dranetra.model.ArticleSearchModel;

import java.util.List;

/**
 * Callback for article search results
 */
public class ArticleSearchCallback extends ArticleSearchRequest {

    final ArticleCollectionListActivity activity;

    public ArticleSearchCallback(ArticleCollectionListActivity activity, String themes, String grade, String genre, String wordLowerLimit, String wordUpperLimit, String page) {
        super(themes, grade, genre, wordLowerLimit, wordUpperLimit, page);
        this.activity = activity;
    }

    @Override
    public void onResult(List<ArticleSearchModel> articles) {
        // Dismissed before any branch, so the dialog closes even when nothing is found.
        DialogManager.getInstance().dismiss();
        // A null or empty list shows the empty view only on page 1. On later pages it still goes
        // to appendItems.
        if ((articles == null || articles.size() == 0) && activity.mPage == 1) {
            ArticleCollectionListActivity.getCustomListView(activity).showNoData();
            ArticleCollectionListActivity.getRefreshListView(activity).onRefreshComplete();
        } else {
            ArticleCollectionListActivity.getCustomListView(activity).showList();
            ArticleCollectionListActivity.getRefreshListView(activity).onRefreshComplete();
            // Page 1 replaces the list, e.g. after a pull-down. Any later page appends, so page 3
            // results land after those of pages 1 and 2.
            if (activity.mPage == 1) {
                ArticleCollectionListActivity.getAdapter(activity).setItems(articles);
            } else {
                ArticleCollectionListActivity.getAdapter(activity).appendItems(articles);
            }
        }
    }
}
