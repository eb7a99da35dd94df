/*
 * Click handler bound to one row of the collect list. It reads that row's item from the adapter
 * and passes it, with the row position, to the hosting activity's updateCollect, then refreshes
 * the adapter.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityPKCollect;
import com.dranetra.model.MyCollectInfoModel;

public class CollectItemRemoveListener implements View.OnClickListener {
    final ActivityPKCollect.CollectAdapter adapter;
    final int position;

    public CollectItemRemoveListener(ActivityPKCollect.CollectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MyCollectInfoModel item = adapter.getItems().get(position);
        ((ActivityPKCollect) v.getContext()).updateCollect(position, item);
        adapter.notifyDataSetChanged();
    }
}
