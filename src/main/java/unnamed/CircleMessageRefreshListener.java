package unnamed;

import com.dranetra.circle.activity.CircleMessageListActivity;

public class CircleMessageRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    final CircleMessageListActivity activity;

    public CircleMessageRefreshListener(CircleMessageListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshLayout refreshLayout) {
        // Pull-down resets to page 1 and turns both directions back on, because the load callback
        // may have limited it to pull-from-start.
        CircleMessageListActivity.setPage(this.activity, 1);
        CircleMessageListActivity.getPullRefreshListView(this.activity).setMode(PullToRefreshLayout.Mode.BOTH);
        CircleMessageListActivity.triggerLoadMessages(this.activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshLayout refreshLayout) {
        // The page advances before loading, so the callback appends.
        CircleMessageListActivity.nextPage(this.activity);
        CircleMessageListActivity.triggerLoadMessages(this.activity);
    }
}
