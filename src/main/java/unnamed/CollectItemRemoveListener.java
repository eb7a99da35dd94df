package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityPKCollect;
import com.dranetra.model.MyCollectInfoModel;

public class CollectItemRemoveListener implements View.OnClickListener {
    final ActivityPKCollect.CollectAdapter holder;
    final int position;

    public CollectItemRemoveListener(ActivityPKCollect.CollectAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is built, so the adapter's list must still hold
        // that index at click time.
        MyCollectInfoModel item = holder.getItems().get(position);
        ((ActivityPKCollect) v.getContext()).updateCollect(position, item);
        // Runs after updateCollect so the row redraws with the changed item.
        holder.notifyDataSetChanged();
    }
}
