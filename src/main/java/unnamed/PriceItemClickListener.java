/*
 * Row tap on the price list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.MicroGuidancePriceActivity;

public class PriceItemClickListener implements AdapterView.OnItemClickListener {

    final MicroGuidancePriceActivity activity;

    public PriceItemClickListener(MicroGuidancePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks that row selected in the adapter and stores its price as a string in the activity,
        // keeping the highlighted row and the price to be paid in step.
        MicroGuidancePriceActivity.getAdapter(activity).setSelectedIndex(position);
        MicroGuidancePriceActivity.setPrice(activity, "" + MicroGuidancePriceActivity.getAdapter(activity).getPriceConfigs().get(position).price);
    }
}
