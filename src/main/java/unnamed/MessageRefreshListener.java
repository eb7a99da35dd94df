package unnamed;

import com.dranetra.activity.MessageListActivity;

public class MessageRefreshListener implements PullMode.OnRefreshListener {

    final MessageListActivity activity;

    @Override
    public void onRefresh(PullMode refreshView) {
        // A pull-down always reloads from page 1 and sets the view to PullMode.Mode.BOTH.
        MessageListActivity.loadPage(activity, 1);
        MessageListActivity.getListView(activity).startRefreshing();
        MessageListActivity.getListView(activity).setMode(PullMode.Mode.BOTH);
    }

    @Override
    public void onLoadMore(PullMode refreshView) {
        // The next page is requested only while startPage is below the page count from the last
        // reply. Otherwise a toast is shown and message 1000 is sent after 500 ms.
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
