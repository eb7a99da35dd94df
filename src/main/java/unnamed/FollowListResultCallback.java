/*
 * Handles a loaded page of followed users: it stops any refresh spinner, replaces or appends
 * adapter rows depending on the activity's mPage, and adjusts the pull mode from the page size.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.MyFollowListActivity;
import com.dranetra.model.UserFollowModel;

import java.util.List;

// 加载关注列表结果回调
public class FollowListResultCallback extends FollowListRequest {
  final MyFollowListActivity activity;

  public FollowListResultCallback(MyFollowListActivity activity, int pageIndex, int pageSize) {
    super(pageIndex, pageSize);
    this.activity = activity;
  }

  @Override
  public void onResult(List<UserFollowModel> result, int errorCode) {
    // The loading dialog and the spinner are cleared first, so they close even for an empty or
    // null page.
    DialogManager.getInstance().dismiss();
    if (MyFollowListActivity.getListView(this.activity).isRefreshing()) {
      MyFollowListActivity.getListView(this.activity).onRefreshComplete();
    }

    // Page 1 replaces the rows. An empty or null first page shows the no-data view and returns
    // before the pull mode is changed.
    if (this.activity.mPage == 1) {
      if (result == null || result.size() == 0) {
        MyFollowListActivity.getCustomListView(this.activity).showNoData();
        return;
      } else {
        MyFollowListActivity.getCustomListView(this.activity).showList();
        MyFollowListActivity.getAdapter(this.activity).setItems(result);
      }
    } else {
      // Later pages pass their result to addItems as-is, including an empty or null one.
      MyFollowListActivity.getAdapter(this.activity).addItems(result);
    }

    // A page of exactly 15 items switches the list to BOTH; an empty page switches it to
    // PULL_FROM_START.
    if (result != null && result.size() == 15) {
      MyFollowListActivity.getListView(this.activity).setMode(PullToRefreshBase.Mode.BOTH);
    }

    if (result == null || result.size() == 0) {
      MyFollowListActivity.getListView(this.activity).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
  }
}
