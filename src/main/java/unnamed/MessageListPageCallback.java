/*
 * Applies one loaded page of system messages to the list screen. It stores the reported page
 * number, fills the shared dataList and refreshes the adapter. In every case it ends a running
 * pull-to-refresh.
 */
package unnamed;

import com.dranetra.activity.MessageListActivity;
import com.dranetra.model.MessageModel;

import java.util.List;

public class MessageListPageCallback extends SystemChatListRequest {

    final MessageListActivity activity;

    public MessageListPageCallback(MessageListActivity activity, String url, int pageIndex, int pageSize, String fromUid) {
        super(url, pageIndex, pageSize, fromUid);
        this.activity = activity;
    }

    @Override
    protected void onMessagesLoaded(List<MessageModel> result, int currentPage) {
        // A failed load (null) keeps the rows and only ends the refresh.
        if (result != null) {
            activity.currentPage = currentPage;
            // When startPage is 1 (a pull-down reload) the list is replaced; later pages are
            // appended to the rows already shown.
            if (activity.startPage == 1) {
                activity.dataList.clear();
            }
            activity.dataList.addAll(result);
            activity.adapter.notifyDataSetChanged();
        }
        if (MessageListActivity.getListView(activity).isRefreshing()) {
            MessageListActivity.getListView(activity).onRefreshComplete();
        }
    }
}
