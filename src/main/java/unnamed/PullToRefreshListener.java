package unnamed;

import com.dranetra.activity.MyCollectionActivity;

public class PullToRefreshListener implements PullToRefreshLayout.OnRefreshListener {

	final MyCollectionActivity activity;

	public PullToRefreshListener(final MyCollectionActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pulling down always reloads from page 1.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshLayout padView) {
		MyCollectionActivity.setPage(activity, 1);
		activity.loadPage(MyCollectionActivity.getPage(activity));
	}

	/**
	 * Pulling up first advances the page counter, then loads that page.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshLayout padView) {
		MyCollectionActivity.nextPage(activity);
		activity.loadPage(MyCollectionActivity.getPage(activity));
	}

}
