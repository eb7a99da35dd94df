package unnamed;

import com.dranetra.activity.ArticleSearchResultActivity;

public class ArticleSearchResultRequestListener implements PullMode.OnRefreshListener {
    final ArticleSearchResultActivity activity;

    public ArticleSearchResultRequestListener(ArticleSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(PullMode pullMode) {
        // Success restarts from page 1. Failure instead advances the page index and loads the next
        // page.
        ArticleSearchResultActivity.setPageIndex(activity, 1);
        activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
    }

    @Override
    public void onRequestFailure(PullMode pullMode) {
        ArticleSearchResultActivity.nextPageIndex(activity);
        activity.loadArticles(ArticleSearchResultActivity.getPageIndex(activity));
    }
}
