/*
 * Applies one page of a UserThemeListRequest to TopicConversationListActivity's pull-to-refresh
 * list. It ends any running refresh, then replaces the adapter items on page 1 or appends them on
 * later pages. It then shows the no-data state if nothing is listed and sets the pull mode from
 * the page size.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.TopicConversationListActivity;
import com.dranetra.model.ThemeListModel;

import java.util.List;

public class TopicListCallback extends UserThemeListRequest {

	final TopicConversationListActivity activity;

	public TopicListCallback(TopicConversationListActivity activity, String userId, int page, int pageSize) {
		super(userId, page, pageSize);
		this.activity = activity;
	}

	@Override
	public void onResult(List<ThemeListModel.ThemeModel> themes, int code) {
		DialogManager.getInstance().dismiss();
		if (TopicConversationListActivity.getPullListView(activity).isRefreshing()) {
			TopicConversationListActivity.getPullListView(activity).onRefreshComplete();
		}
		// showList is called only when the adapter was empty before the new items are set.
		if (activity.mPage == 1) {
			if (TopicConversationListActivity.getAdapter(activity).getCount() == 0) {
				TopicConversationListActivity.getListView(activity).showList();
			}
			TopicConversationListActivity.getAdapter(activity).setItems(themes);
		} else {
			TopicConversationListActivity.getAdapter(activity).addItems(themes);
		}
		// Checked after setting or appending, so an empty later page still shows data if earlier
		// pages had items.
		if (TopicConversationListActivity.getAdapter(activity).getCount() == 0) {
			TopicConversationListActivity.getListView(activity).showNoData();
		}
		// A page of exactly 15 allows pulling from both ends. A null or empty page limits pulling
		// to the start. Any other size, such as 7, leaves the mode unchanged.
		if (themes != null && themes.size() == 15) {
			TopicConversationListActivity.getPullListView(activity).setMode(PullToRefreshBase.Mode.BOTH);
		}
		if (themes == null || themes.size() == 0) {
			TopicConversationListActivity.getPullListView(activity).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
}
