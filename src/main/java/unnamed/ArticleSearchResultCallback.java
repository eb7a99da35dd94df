/*
 * History callback that loads the returned keywords into the history adapter. It then makes that
 * adapter the search list's adapter, replacing any keyword suggestions.
 */
package unnamed;

import com.dranetra.activity.ArticleSearchActivity;

import java.util.List;

public class ArticleSearchResultCallback implements SearchHistory.HistoryCallback {
    final ArticleSearchActivity activity;

    public ArticleSearchResultCallback(ArticleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<String> result) {
        // Unlike the search result handler, it applies the result with no empty check.
        ArticleSearchActivity.getHistoryAdapter(activity).updateKeywords(result);
        ArticleSearchActivity.getListView(activity).setAdapter(ArticleSearchActivity.getHistoryAdapter(activity));
    }
}
