/*
 * Receives the tutor config for the suggestion screen.
 */
package unnamed;

import com.dranetra.activity.MicroGuidanceSuggestActivity;
import com.dranetra.model.TutorConfigModel;

public class SuggestConfigCallback extends TutorConfigTask {

    final MicroGuidanceSuggestActivity activity;

    public SuggestConfigCallback(MicroGuidanceSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onConfigLoaded(TutorConfigModel model, int type) {
        // A null model changes nothing. Otherwise the complaint list is stored in the activity,
        // and the adapter is given the list read back from the activity, so both hold the same
        // entries.
        if (model != null) {
            MicroGuidanceSuggestActivity.setComplains(activity, model.tutorComplainList);
            MicroGuidanceSuggestActivity.getAdapter(activity).setComplains(MicroGuidanceSuggestActivity.getComplains(activity));
        }
    }
}
