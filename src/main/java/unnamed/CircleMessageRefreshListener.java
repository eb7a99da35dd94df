/*
 * Pull-to-refresh handler for CircleMessageListActivity: a pull down resets to page 1 and a pull
 * up moves to the next page, and both then trigger a message load.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.circle.activity.CircleMessageListActivity;

public class CircleMessageRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final CircleMessageListActivity activity;

    public CircleMessageRefreshListener(CircleMessageListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshLayout) {
        CircleMessageListActivity.setPage(this.activity, 1);
        // CircleMessageLoadCallback may have left only PULL_FROM_START after a short page, so a
        // fresh start turns pull-up back on.
        CircleMessageListActivity.getPullRefreshListView(this.activity).setMode(PullToRefreshBase.Mode.BOTH);
        CircleMessageListActivity.triggerLoadMessages(this.activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshLayout) {
        CircleMessageListActivity.nextPage(this.activity);
        CircleMessageListActivity.triggerLoadMessages(this.activity);
    }
}
