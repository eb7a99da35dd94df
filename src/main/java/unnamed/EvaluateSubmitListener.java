/*
 * Submit-button handler for the evaluation screen: it records the "microtutorjudge_submit"
 * analytics event, then hands control to the activity's bindViews.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.MicroGuidanceEvaluateActivity;

public class EvaluateSubmitListener implements View.OnClickListener {

    final MicroGuidanceEvaluateActivity activity;

    public EvaluateSubmitListener(MicroGuidanceEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity, "microtutorjudge_submit");
        activity.bindViews();
    }
}
