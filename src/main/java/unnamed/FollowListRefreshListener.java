/*
 * Pull-to-refresh listener that drives follow-list paging through the activity's shared mPage
 * counter.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.MyFollowListActivity;

// 关注列表刷新/加载监听器
public class FollowListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
  final MyFollowListActivity activity;

  public FollowListRefreshListener(MyFollowListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    // Pulling down resets to page 1, which the result callback treats as a full replace.
    activity.mPage = 1;
    MyFollowListActivity.fetchFollowPage(activity);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    // Pulling up advances the page before fetching, so from page 2 it requests page 3, which is
    // appended.
    activity.mPage += 1;
    MyFollowListActivity.fetchFollowPage(activity);
  }
}
