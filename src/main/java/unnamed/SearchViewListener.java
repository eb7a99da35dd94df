/*
 * Reacts to the search box. An empty submit closes the screen. A search stores the keywords,
 * resets the filters, shows the loading dialog, loads the current page index and records the
 * keywords in CompositionSearchHistory. Text changes are ignored.
 */
package unnamed;

import com.dranetra.activity.ArticleSearchResultActivity;
import com.dranetra.views.CustomSearchView;

public class SearchViewListener implements CustomSearchView.SearchListener {

    final ArticleSearchResultActivity activity;
    public SearchViewListener(ArticleSearchResultActivity act) {
        this.activity = act;
    }
    
    @Override
    public void onEmptySubmit() {
        activity.finish();
    }

    @Override
    public void onSearch(String keywords) {
        ArticleSearchResultActivity.setSearchKey(activity, keywords);
        // resetFilters runs before the page index is read for loadArticles, so whatever it changes
        // applies to this load.
        ArticleSearchResultActivity.resetFilters(activity);
        ArticleSearchResultActivity.getSearchView(activity).setSearchContent(ArticleSearchResultActivity.getSearchKey(activity));
        DialogManager.getInstance().show(activity);
        activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
        CompositionSearchHistory history = CompositionSearchHistory.getInstance();
        // The raw keywords are recorded as typed, with null as the second argument.
        history.addHistory(keywords, null);
    }

    @Override
    public void onTextChange(String text) {
        
    }
}
