package unnamed;

import com.dranetra.fragments.CollectionCompostionFragment;

public class CollectionRefreshListener implements PullMode.OnRefreshListener {
    final CollectionCompostionFragment fragment;

    public CollectionRefreshListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullMode refreshView) {
        // Pull-down resets to page 1 and clears the list at once, before any reply arrives.
        fragment.searchParams.page = 1;
        fragment.articles.clear();
        fragment.loadArticles(fragment.searchParams);
        CollectionCompostionFragment.getRefreshListView(fragment).onRefreshStarted();
    }

    @Override
    public void onLoadMore(PullMode refreshView) {
        // Pull-up advances the page before the request is made.
        fragment.searchParams.page += 1;
        fragment.loadArticles(fragment.searchParams);
        CollectionCompostionFragment.getRefreshListView(fragment).onRefreshStarted();
    }
}
