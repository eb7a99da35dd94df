/*
 * Handles paged chat messages for the detail screen. On page 1 it shows either the empty state or
 * the list, with the messages prepended and the selection moved past them. On later pages it ends
 * the pull-to-refresh animation and prepends the older messages above the existing ones.
 */
package unnamed;

import com.dranetra.activity.MyMicroGuidanceDetailActivity;

import java.util.LinkedList;

/**
 * 微辅导详情分页回调
 */
public class MicroGuidanceDetailPageCallback extends TutorChatListRequest {

    final MyMicroGuidanceDetailActivity activity;

    public MicroGuidanceDetailPageCallback(MyMicroGuidanceDetailActivity activity, int page, int pageSize, String tutorId) {
        super(page, pageSize, tutorId);
        this.activity = activity;
    }

    @Override
    public void onResult(LinkedList<ChatMessage> items, int code) {
        if (MyMicroGuidanceDetailActivity.getPage(activity) == 1) {
            if (items == null || items.size() == 0) {
                // 数据为空
                MyMicroGuidanceDetailActivity.getCustomListView(activity).showNoData();
            } else {
                MyMicroGuidanceDetailActivity.getCustomListView(activity).showList();
                MyMicroGuidanceDetailActivity.getAdapter(activity).prependItemsAndScroll(items);
                // Selects position items.size(), the row just after the prepended block; for 20
                // loaded messages that is position 20.
                MyMicroGuidanceDetailActivity.getRefreshListView(activity).setSelection(items.size());
            }
        } else {
            MyMicroGuidanceDetailActivity.getRefreshListView(activity).onRefreshComplete();
            // Unlike page 1, items reach prependItems here without a null or empty check.
            MyMicroGuidanceDetailActivity.getAdapter(activity).prependItems(items);
        }
    }

}
