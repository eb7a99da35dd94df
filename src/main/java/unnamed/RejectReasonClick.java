/*
 * Toggles a reject reason as a single choice: tapping the selected reason clears it, and tapping
 * another clears all and selects this one. The model is then posted on EventBus and the adapter
 * redrawn.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.ReJectModel;

import de.greenrobot.event.EventBus;

class RejectReasonClick implements View.OnClickListener {
    final RejectReasonAdapter owner;
    final ReJectModel model;

    RejectReasonClick(final RejectReasonAdapter owner, final ReJectModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (model.sele) {
            model.sele = false;
        } else {
            // Clearing every item first keeps at most one reason selected.
            for (ReJectModel item : owner.items) {
                item.sele = false;
            }
            model.sele = true;
        }
        EventBus.getDefault().post(model);
        owner.notifyDataSetChanged();
    }
}
