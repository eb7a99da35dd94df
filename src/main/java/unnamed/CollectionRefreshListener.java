/*
 * Pull-to-refresh handler for the collected articles. Pulling down clears the list and reloads
 * page 1; pulling up loads the next page with the same search parameters.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.fragments.CollectionCompostionFragment;

public class CollectionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final CollectionCompostionFragment fragment;

    public CollectionRefreshListener(CollectionCompostionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.searchParams.page = 1;
        fragment.articles.clear();
        fragment.loadArticles(fragment.searchParams);
        // onRefreshComplete is called as soon as loadArticles returns. The list callback calls it
        // again when results arrive.
        CollectionCompostionFragment.getRefreshListView(fragment).onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.searchParams.page += 1;
        fragment.loadArticles(fragment.searchParams);
        CollectionCompostionFragment.getRefreshListView(fragment).onRefreshComplete();
    }
}
