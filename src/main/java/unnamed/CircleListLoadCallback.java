/*
 * Closes the loading dialog, then fills the CircleListActivity adapter with the loaded items or
 * shows the no-data state.
 */
package unnamed;

import com.dranetra.circle.activity.CircleListActivity;

import java.util.List;

public class CircleListLoadCallback extends CategoryListRequest{
    final CircleListActivity activity;

    public CircleListLoadCallback(CircleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(List<ModelInfo> modelInfos, int code) {
        DialogManager.getInstance().dismiss();
        // Only null counts as no data; an empty list still calls showList and gives the adapter no
        // items.
        if (modelInfos == null) {
            CircleListActivity.getCustomList(activity).showNoData();
            return;
        }
        CircleListActivity.getCustomList(activity).showList();
        CircleListActivity.getAdapter(activity).setItems(modelInfos);
    }
}
