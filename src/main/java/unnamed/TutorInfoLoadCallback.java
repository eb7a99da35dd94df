/*
 * Receives the tutor info for the detail screen. A null model is ignored; otherwise the model is
 * stored in the activity.
 */
package unnamed;

import com.dranetra.activity.MicroGuidanceDetailActivity;
import com.dranetra.model.TutorInfoModel;

public class TutorInfoLoadCallback extends TutorInfoTask {

    final MicroGuidanceDetailActivity activity;

    public TutorInfoLoadCallback(MicroGuidanceDetailActivity activity, String tutorId) {
        super(tutorId);
        this.activity = activity;
    }

    @Override
    protected void onResult(TutorInfoModel model, int type) {
        if (model != null) {
            MicroGuidanceDetailActivity.setTutorInfo(activity, model);
            // Only on the first load is a GuidanceRefreshRunnable posted to the status handler, so
            // bindTutorData runs once, on that handler's thread.
            if (MicroGuidanceDetailActivity.isFirstLoad(activity)) {
                MicroGuidanceDetailActivity.getStatusHandler(activity).post(new GuidanceRefreshRunnable(this));
            }
        }
    }
}
