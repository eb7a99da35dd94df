/*
 * Drives paging of the topic list: pulling down restarts at page 1, pulling up moves to the next
 * page, and both then call loadTopicsOf.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.TopicConversationListActivity;

public class TopicConversationRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final TopicConversationListActivity activity;

	public TopicConversationRefreshListener(TopicConversationListActivity act) {
		this.activity = act;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.mPage = 1;
		// Setting BOTH lets the list be pulled either way again after a refresh.
		TopicConversationListActivity.getPullListView(activity).setMode(PullToRefreshBase.Mode.BOTH);
		TopicConversationListActivity.loadTopicsOf(activity);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// mPage rises before the load; from a fresh list the first pull-up sets it to 2.
		activity.mPage++;
		TopicConversationListActivity.loadTopicsOf(activity);
	}
}
