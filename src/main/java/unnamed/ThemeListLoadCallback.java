/*
 * Handles one page of the theme list. It stops any running refresh, then replaces or extends the
 * adapter's items and sets the allowed pull directions, so paging stops once a page comes back
 * null or empty.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.circle.activity.CircleStudyMainPageActivity;
import com.dranetra.model.ThemeListModel;

import java.util.List;

public class ThemeListLoadCallback extends ThemeListRequest {

	final CircleStudyMainPageActivity activity;

	public ThemeListLoadCallback(CircleStudyMainPageActivity activity,
			String requestId,
			String tag, String page, String pageSize) {
		super(requestId, tag, page, pageSize);
		this.activity = activity;
	}

	@Override
	public void onResult(List<ThemeListModel.ThemeModel> body,
			int statusCode) {
		if (CircleStudyMainPageActivity.getRefreshListView(activity)
				.isRefreshing()) {
			CircleStudyMainPageActivity.getRefreshListView(activity)
					.onRefreshComplete();
		}
		// A null body allows only pull-down, which blocks further page loads until a pull-down
		// refresh resets the mode to BOTH.
		if (body == null) {
			CircleStudyMainPageActivity
					.getRefreshListView(activity)
					.setMode(
							PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			// Items are replaced only when the page is 1 and the adapter is empty. Any other case
			// appends, for example page 2 with 15 items, or page 1 while old items remain.
			if (CircleStudyMainPageActivity.getPage(activity) == 1
					&& CircleStudyMainPageActivity.getThemeAdapter(activity)
							.getCount() == 0) {
				CircleStudyMainPageActivity.getThemeAdapter(activity)
						.setItems(body);
			} else {
				CircleStudyMainPageActivity.getThemeAdapter(activity)
						.addItems(body);
			}
			// A page of exactly 15 items turns both directions on. A page of, say, 9 items leaves
			// the current mode unchanged.
			if (body != null && body.size() == 15) {
				CircleStudyMainPageActivity.getRefreshListView(activity)
						.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// An empty page allows only pull-down, so pulling up stops requesting more.
			if (body == null || body.size() == 0) {
				CircleStudyMainPageActivity
						.getRefreshListView(activity)
						.setMode(
								PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}
}
