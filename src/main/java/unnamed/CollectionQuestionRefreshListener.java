/*
 * Pull-to-refresh handler for the favourite questions list. Pulling down reloads page 1; pulling
 * up advances the page counter and loads that page.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.fragments.CollectionQuestionFragment;

public class CollectionQuestionRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final CollectionQuestionFragment fragment;

    public CollectionQuestionRefreshListener(CollectionQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullMode) {
        CollectionQuestionFragment.setPage(fragment, 1);
        fragment.loadPage(CollectionQuestionFragment.getPage(fragment));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullMode) {
        // The returned value is ignored. loadPage reads the page after the increment, so 2 becomes
        // 3 and page 3 is loaded.
        CollectionQuestionFragment.getAndIncrementPage(fragment);
        fragment.loadPage(CollectionQuestionFragment.getPage(fragment));
    }

}
