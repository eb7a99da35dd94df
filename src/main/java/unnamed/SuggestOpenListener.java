/*
 * Opens the suggestion screen for the current tutor id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.MicroGuidanceEvaluateActivity;
import com.dranetra.activity.MicroGuidanceSuggestActivity;

public class SuggestOpenListener implements View.OnClickListener {

    final MicroGuidanceEvaluateActivity activity;

    public SuggestOpenListener(MicroGuidanceEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MicroGuidanceSuggestActivity.class);
        intent.putExtra("tutor_id", MicroGuidanceEvaluateActivity.getTutorId(activity));
        // It is started for a result with request code 1, which the evaluate activity can match
        // when the suggestion screen returns.
        activity.startActivityForResult(intent, 1);
    }
}
