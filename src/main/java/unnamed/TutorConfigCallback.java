/*
 * Loads the price options for the price screen.
 */
package unnamed;

import com.dranetra.activity.MicroGuidancePriceActivity;
import com.dranetra.model.TutorConfigModel;

import java.util.List;

public class TutorConfigCallback extends TutorConfigTask {

    final MicroGuidancePriceActivity activity;

    public TutorConfigCallback(MicroGuidancePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onConfigLoaded(TutorConfigModel model, int type) {
        // It dismisses the progress dialog, stores the model, and gives the adapter the price list
        // for the activity's grade level.
        DialogManager.getInstance().dismiss();
        if (model != null) {
            MicroGuidancePriceActivity.setTutorConfig(activity, model);
            List<TutorConfigModel.PriceConfig> configArray = MicroGuidancePriceActivity.getTutorConfig(activity).priceConfigs.get(MicroGuidancePriceActivity.getGradeLevel(activity));
            MicroGuidancePriceActivity.getAdapter(activity).setPriceConfigs(configArray);
            // With at least two options the second one (index 1) is preselected and its price
            // stored. With none or one, no row is selected and the stored price is left unchanged.
            if (configArray != null && configArray.size() > 1) {
                MicroGuidancePriceActivity.getAdapter(activity).setSelectedIndex(1);
                MicroGuidancePriceActivity.setPrice(activity, "" + configArray.get(1).price);
            }
        }
    }
}
