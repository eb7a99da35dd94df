/*
 * Drives paging of the article list: a pull-down restarts at page 1 and a pull-up moves the shared
 * request to the next page. Both reload through ActivityJPZW.loadArticles, and JpzwListCallback
 * then replaces or appends rows.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.ActivityJPZW;

public class JpzwRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final ActivityJPZW activity;

    public JpzwRefreshListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.activity.request.page = 1;
        ActivityJPZW.loadArticles(this.activity, this.activity.request);
        // The pull-down indicator is ended right after the load starts, not when its result
        // arrives.
        this.activity.pullRefreshListView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.activity.request.page++;
        ActivityJPZW.loadArticles(this.activity, this.activity.request);
    }
}
