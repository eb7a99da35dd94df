/*
 * Drives list paging from pull gestures. Pulling down resets to page 1 and reloads; pulling up
 * advances the page counter and loads that page. FavoritesPageCallback replaces the list only on
 * page 1.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.MyCollectionActivity;

public class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final MyCollectionActivity activity;

	public PullToRefreshListener(final MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		MyCollectionActivity.setPage(activity, 1);
		activity.loadPage(MyCollectionActivity.getPage(activity));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		MyCollectionActivity.nextPage(activity);
		activity.loadPage(MyCollectionActivity.getPage(activity));
	}

}
