package unnamed;

import com.dranetra.circle.activity.PostAnswerDetailActivity;

/**
 * Pull-down reloads the reply detail, and its callback ends the refresh animation.
 */
public class AnswerDetailRefreshListener implements PullToRefreshLayout.OnRefreshListener {

	final PostAnswerDetailActivity activity;
	public AnswerDetailRefreshListener(PostAnswerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshLayout view) {
		// 下拉刷新操作
		PostAnswerDetailActivity.loadReplyDetail(activity);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout view) {

	}
}
