/*
 * Handles the reply of a members request for CircleBullyActivity, reading and writing the
 * activity's refresh list, adapter, page and circle info through its static accessors. The
 * activity's current page, not the page given to the constructor, decides whether the reply
 * replaces or extends the list.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.circle.activity.CircleBullyActivity;

/**
 * Loads one page of the circle ranking: the first page also shows the user's own rank.
 */
public class CircleBullyPostRequest extends CircleMembersRequest {

    final CircleBullyActivity activity;

    public CircleBullyPostRequest(CircleBullyActivity activity, String cid, int page) {
        super(cid, page);
        this.activity = activity;
    }

    @Override
    public void onResult(CircleMemberModel result, int statusCode) {
        DialogManager.getInstance().dismiss();
        // The pull-to-refresh spinner is stopped only when one is running.
        if (CircleBullyActivity.getRefreshList(activity).isRefreshing()) {
            CircleBullyActivity.getRefreshList(activity).onRefreshComplete();
        }
        // On page 1 the circle info is set even when result is null, and the adapter is then
        // handed null.
        if (CircleBullyActivity.getPage(activity) == 1) {
            CircleBullyActivity.setCircleInfo(activity, result);
            CircleBullyActivity.showMyRank(activity);
            CircleBullyActivity.getAdapter(activity).setItems(result == null ? null : result.list);
        } else if (result != null) {
            CircleBullyActivity.getAdapter(activity).addItems(result.list);
        }
        // A full page of 15 means more may follow.
        if (result != null && result.list != null && result.list.size() == 15) {
            // Example: 15 items allow pull-up paging, while 14 items, an empty list or a null
            // result allow only pull-down refresh.
            CircleBullyActivity.getRefreshList(activity).setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            CircleBullyActivity.getRefreshList(activity).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
