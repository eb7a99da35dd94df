/*
 * Forwards the refresh-start event to startRefresh on the pull-to-refresh view it was built for.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
class PullRefreshHandler implements PullToRefreshBase.OnRefreshStartListener {

    final PullToRefreshBase owner;

    PullRefreshHandler(PullToRefreshBase owner) {
        this.owner = owner;
    }

    @Override
    public void onRefreshStart() {
        owner.startRefresh();
    }

}
