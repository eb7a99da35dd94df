/*
 * Pull-to-refresh for the main page list. Pulling down resets paging to page 1, enables both pull
 * directions and reloads circle info. Pulling up advances the page and loads the next theme page.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.circle.activity.CircleStudyMainPageActivity;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final CircleStudyMainPageActivity activity;
	public PullRefreshListener(CircleStudyMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase view) {
		// 下拉刷新操作
		CircleStudyMainPageActivity.setPage(activity, 1);
		// The mode is reset to BOTH because ThemeListLoadCallback switches to PULL_FROM_START
		// after a null or empty page. Without this, pull-up would stay disabled after a refresh.
		CircleStudyMainPageActivity.getRefreshListView(activity).setMode(
				PullToRefreshBase.Mode.BOTH);
		CircleStudyMainPageActivity.reloadCircleInfo(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase view) {
		// 加载操作
		CircleStudyMainPageActivity.nextPage(activity);
		CircleStudyMainPageActivity.loadThemePage(activity);
	}
}
