/*
 * Pull-to-refresh listener for the answer detail screen. Pulling down reloads the reply detail
 * through the activity, and pulling up does nothing.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.circle.activity.PostAnswerDetailActivity;

public class AnswerDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final PostAnswerDetailActivity activity;
	public AnswerDetailRefreshListener(PostAnswerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase view) {
		// 下拉刷新操作
		PostAnswerDetailActivity.loadReplyDetail(activity);
	}

	/**
	 * Left empty, so a pull from the end of the list starts no load.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase view) {

	}
}
