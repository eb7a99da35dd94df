/*
 * Applies one page of theme-list results to CircleGoodActivity. It closes the loading dialog, ends
 * a pull refresh if one is running, then fills or extends the list and sets which pull directions
 * stay enabled.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.circle.activity.CircleGoodActivity;
import com.dranetra.model.ThemeListModel;

import java.util.List;

public class CircleGoodLoadCallback extends ThemeListRequest{
    final CircleGoodActivity activity;

    public CircleGoodLoadCallback(CircleGoodActivity activity, String cid, String type, String page, String pageSize){
        super(cid, type, page, pageSize);
        this.activity = activity;
    }

    @Override
    public void onResult(List<ThemeListModel.ThemeModel> datas, int code) {
        DialogManager.getInstance().dismiss();

        if (CircleGoodActivity.getRefreshList(this.activity).isRefreshing()){
            CircleGoodActivity.getRefreshList(this.activity).onRefreshComplete();
        }

        // Page 1 replaces the adapter's items, or shows the no-data view when the page is empty;
        // later pages are appended to the existing items.
        if (CircleGoodActivity.getPage(this.activity) == 1){
            if (datas == null || datas.size() == 0){
                CircleGoodActivity.getCustomList(this.activity).showNoData();
                return;
            }
            CircleGoodActivity.getAdapter(this.activity).setItems(datas);
        }else {
            CircleGoodActivity.getAdapter(this.activity).addItems(datas);
        }
        CircleGoodActivity.getCustomList(this.activity).showList();

        // a full page of 15 means more may follow
        if (datas != null && datas.size() == 15){
            CircleGoodActivity.getRefreshList(this.activity).setMode(PullToRefreshBase.Mode.BOTH);
        }
        // An empty or null page leaves only pull-from-start enabled; a page of 1 to 14 items
        // leaves the mode as it was.
        if (datas == null || datas.size() == 0){
            CircleGoodActivity.getRefreshList(this.activity).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
