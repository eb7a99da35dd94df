/*
 * Forwards each score picked in the evaluation view to the activity's stored score through
 * MicroGuidanceEvaluateActivity.setScore.
 */
package unnamed;

import com.dranetra.activity.MicroGuidanceEvaluateActivity;
import com.dranetra.views.EvaluationView;

public class EvaluationScoreListener implements EvaluationView.OnSelectListener {

    final MicroGuidanceEvaluateActivity activity;

    public EvaluationScoreListener(MicroGuidanceEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int score) {
        MicroGuidanceEvaluateActivity.setScore(activity, score);
    }
}
