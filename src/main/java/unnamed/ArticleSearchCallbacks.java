/*
 * Reacts to the custom search view on the article search screen. An empty submit closes the
 * screen, and a search opens the results and stores the keyword in history. Each text change
 * restarts keyword suggestions from page one.
 */
package unnamed;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.ArticleSearchActivity;
import com.dranetra.views.CustomSearchView;

public class ArticleSearchCallbacks implements CustomSearchView.SearchListener {
    final ArticleSearchActivity activity;

    public ArticleSearchCallbacks(ArticleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmptySubmit() {
        activity.finish();
    }

    @Override
    public void onSearch(String keyword) {
        MobclickAgent.onEvent(activity, "composition_search");

        // The loading flag blocks repeated submits until the clear runnable, posted 750 ms later,
        // resets it. Searches in that window still log the analytics event but do nothing else.
        if (!ArticleSearchActivity.isLoading(activity)) {
            ArticleSearchActivity.setLoading(activity, true);
            ArticleSearchActivity.startResult(activity, keyword);
            // The result handler refreshes the history list once the keyword has been stored.
            CompositionSearchHistory.getInstance().addHistory(keyword, new ArticleSearchResultHandler(this));
            ArticleSearchActivity.getHandler(activity).postDelayed(new ArticleSearchClearRunnable(this), 750);
        }
    }

    @Override
    public void onTextChange(String text) {
        // The highlight changes only for non-blank text, but the keyword is set and page 1 loaded
        // even for blank text.
        if (StringUtil.isNotBlank(text)) {
            ArticleSearchActivity.getKeywordAdapter(activity).setHighlight(text);
        }
        ArticleSearchActivity.setKeyword(activity, text);
        // The page is reset to 1 so suggestions for the new text start from the beginning.
        ArticleSearchActivity.setPage(activity, 1);
        activity.loadPage(ArticleSearchActivity.getPage(activity));
    }
}
