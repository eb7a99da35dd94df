/*
 * Handles one page of messages for CircleMessageListActivity. It closes the loading dialog and
 * ends any running pull-to-refresh. Page 1 replaces the adapter items and later pages append to
 * them, and the page size decides whether pull-up stays on.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.circle.activity.CircleMessageListActivity;

import java.util.List;

public class CircleMessageLoadCallback extends MessageListRequest{

    final CircleMessageListActivity activity;

    public CircleMessageLoadCallback(CircleMessageListActivity activity, int page, int limit){
        super(page, limit);
        this.activity = activity;
    }

    @Override
    public void onResult(List<PostModel> datas, int code) {
        DialogManager.getInstance().dismiss();
        if (CircleMessageListActivity.getPullRefreshListView(this.activity).isRefreshing()) {
            CircleMessageListActivity.getPullRefreshListView(this.activity).onRefreshComplete();
        }
        // An empty page keeps the current items: with none shown, the no-data view appears;
        // otherwise pull-up is turned off because the end was reached.
        if (datas == null || datas.size() == 0){
            if(CircleMessageListActivity.getMessageAdapter(this.activity).getCount() == 0) {
                CircleMessageListActivity.getCustomListView(this.activity).showNoData();
            }else {
                CircleMessageListActivity.getPullRefreshListView(this.activity).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            return;
        }
        CircleMessageListActivity.getCustomListView(this.activity).showList();

        // Page 1 comes from a pull down or the first load, so its items replace the old list
        // instead of stacking on it.
        if (CircleMessageListActivity.getPage(this.activity) == 1){
            CircleMessageListActivity.getMessageAdapter(this.activity).setItems(datas);
        }else {
            CircleMessageListActivity.getMessageAdapter(this.activity).addItems(datas);
        }

        // a full page of 15 means more may follow
        if (datas != null && datas.size() == 15){
            // For example, 15 items allow another pull up, while 9 items mean the last page, so
            // only pull down stays on.
            CircleMessageListActivity.getPullRefreshListView(this.activity).setMode(PullToRefreshBase.Mode.BOTH);
        }else {
            CircleMessageListActivity.getPullRefreshListView(this.activity).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
