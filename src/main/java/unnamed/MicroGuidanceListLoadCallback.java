/*
 * Delivers one page of tutoring items to the list screen: page 1 replaces the adapter contents or
 * shows the empty state, and later pages append. It then sets the pull-to-refresh mode from the
 * page size. A full page enables both directions, a null or empty page limits it to
 * pull-from-start, and a short non-empty page leaves the mode unchanged.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.MyMicroGuidanceListActivity;
import com.dranetra.model.MyTutorInfoModel;

import java.util.List;

/**
 * 微辅导列表加载回调
 */
public class MicroGuidanceListLoadCallback extends TutorListTask {

    final MyMicroGuidanceListActivity activity;

    public MicroGuidanceListLoadCallback(MyMicroGuidanceListActivity activity, int page, int pageSize, String keyword) {
        super(page, pageSize, keyword);
        this.activity = activity;
    }

    @Override
    public void deliverResult(List<MyTutorInfoModel> models, int code) {
        DialogManager.getInstance().dismiss();
        // The right title button is shown first and hidden again only for an empty first page.
        activity.findViewById(R.id.bt_right).setVisibility(View.VISIBLE);
        if (MyMicroGuidanceListActivity.getPage(activity) == 1) {
            if (models == null || models.size() == 0) {
                // 数据为空
                MyMicroGuidanceListActivity.getListView(activity).showNoData();
                activity.findViewById(R.id.bt_right).setVisibility(View.INVISIBLE);
            } else {
                MyMicroGuidanceListActivity.getListView(activity).showList();
                MyMicroGuidanceListActivity.getAdapter(activity).setItems(models);
                MyMicroGuidanceListActivity.getRefreshListView(activity).setSelection(0);
            }
        } else {
            MyMicroGuidanceListActivity.getAdapter(activity).appendItems(models);
        }
        // A full page, such as 10 items with a page size of 10, suggests more data, so pull-up
        // loading is enabled.
        if (models != null && models.size() == MyMicroGuidanceListActivity.getPageSize(activity)) {
            MyMicroGuidanceListActivity.getRefreshListView(activity).setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Ends a running refresh animation so that the gesture which started this load completes.
        if (MyMicroGuidanceListActivity.getRefreshListView(activity).isRefreshing()) {
            MyMicroGuidanceListActivity.getRefreshListView(activity).onRefreshComplete();
        }
        if (models == null || models.size() == 0) {
            // Checked after the full-page case, so an empty result always ends in pull-from-start
            // mode.
            MyMicroGuidanceListActivity.getRefreshListView(activity).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

}
