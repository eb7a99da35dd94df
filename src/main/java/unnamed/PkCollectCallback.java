/*
 * Merges one page of collected items into the collect list. On page 1 the adapter's items are
 * replaced, or the no-data view is shown when nothing came back; later pages append. The pull mode
 * and the refresh indicator are then updated from the result size.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.ActivityPKCollect;
import com.dranetra.model.MyCollectInfoModel;

import java.util.List;

public class PkCollectCallback extends MyCollectListRequest {

    final ActivityPKCollect activity;

    public PkCollectCallback(ActivityPKCollect activity, int pageIndex, int pageSize, String subject) {
        super(pageIndex, pageSize, subject);
        this.activity = activity;
    }

    @Override
    public void onResult(List<MyCollectInfoModel> models, int statusCode) {
        DialogManager.getInstance().dismiss();
        if (ActivityPKCollect.getPage(this.activity) == 1) {
            if (models == null || models.size() == 0) {
                ActivityPKCollect.getCustomListView(this.activity).showNoData();
            } else {
                ActivityPKCollect.getCustomListView(this.activity).showList();
                ActivityPKCollect.getCollectAdapter(this.activity).setItems(models);
                ActivityPKCollect.getPullListView(this.activity).setSelection(0);
            }
        } else {
            ActivityPKCollect.getCollectAdapter(this.activity).appendItems(models);
        }
        // A full page, meaning size equal to the page size, turns on both pull directions so more
        // can load. A short but non-empty page leaves the current mode as it is.
        if (models != null && models.size() == ActivityPKCollect.getPageSize(this.activity)) {
            ActivityPKCollect.getPullListView(this.activity).setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (ActivityPKCollect.getPullListView(this.activity).isRefreshing()) {
            ActivityPKCollect.getPullListView(this.activity).onRefreshComplete();
        }
        // A null or empty result limits pulling to refresh from the start, overriding any mode set
        // just above.
        if (models == null || models.size() == 0) {
            ActivityPKCollect.getPullListView(this.activity).setMode(
                    PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
