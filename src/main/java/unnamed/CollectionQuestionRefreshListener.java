package unnamed;

import com.dranetra.fragments.CollectionQuestionFragment;

public class CollectionQuestionRefreshListener implements PullMode.OnRefreshListener {

    final CollectionQuestionFragment fragment;

    public CollectionQuestionRefreshListener(CollectionQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullMode pullMode) {
        // Pull-down resets to page 1 and reloads it.
        CollectionQuestionFragment.setPage(fragment, 1);
        fragment.loadPage(CollectionQuestionFragment.getPage(fragment));
    }

    @Override
    public void onLoadMore(PullMode pullMode) {
        // The page is incremented first, so the request is for the next page.
        CollectionQuestionFragment.getAndIncrementPage(fragment);
        fragment.loadPage(CollectionQuestionFragment.getPage(fragment));
    }

}
