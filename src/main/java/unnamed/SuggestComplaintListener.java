/*
 * Complaint button on the suggestion screen: it records the "microtutorjudge_complaint" analytics
 * event, then calls the activity's bindViews.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.MicroGuidanceSuggestActivity;

public class SuggestComplaintListener implements View.OnClickListener {

    final MicroGuidanceSuggestActivity activity;

    public SuggestComplaintListener(MicroGuidanceSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity, "microtutorjudge_complaint");
        activity.bindViews();
    }
}
