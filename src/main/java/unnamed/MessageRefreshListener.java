/*
 * Pull-to-refresh handler for the message list. It works with MessageListPageCallback, which sets
 * currentPage, while this class advances startPage.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.MessageListActivity;

public class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final MessageListActivity activity;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down always reloads from page 1 and sets the view to Mode.BOTH.
        MessageListActivity.loadPage(activity, 1);
        MessageListActivity.getListView(activity).setRefreshing();
        MessageListActivity.getListView(activity).setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The next page is loaded only while startPage is below the currentPage last reported. For
        // example, startPage 2 and currentPage 3 loads page 3. At the end a throttled toast is
        // shown and message 1000 is sent to the activity's handler after 500 ms.
        if (activity.startPage < activity.currentPage) {
            ++activity.startPage;
            MessageListActivity.loadPage(activity, activity.startPage);
        } else {
            ToastUtil.showThrottledToast("没有更多了~", 1000);
            activity.handler.sendEmptyMessageDelayed(1000, 500);
        }
    }

    public MessageRefreshListener(MessageListActivity activity) {
        this.activity = activity;
    }
}
