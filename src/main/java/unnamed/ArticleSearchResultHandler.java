/*
 * History callback run after a search is stored. It shows the stored keywords as the history list
 * of the search screen.
 */
package unnamed;

import com.dranetra.activity.ArticleSearchActivity;

import java.util.List;

class ArticleSearchResultHandler implements SearchHistory.HistoryCallback {
    final ArticleSearchCallbacks callbacks;

    ArticleSearchResultHandler(ArticleSearchCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onResult(List<String> result) {
        // A null or empty result returns early, leaving the current list and its adapter as they
        // are.
        if (result == null || result.size() == 0) return;
        ArticleSearchActivity.getHistoryAdapter(callbacks.activity).updateKeywords(result);
        ArticleSearchActivity.getListView(callbacks.activity).setAdapter(ArticleSearchActivity.getHistoryAdapter(callbacks.activity));
    }
}
