/*
 * Callback for publishing a paid tutoring request. It dismisses the progress dialog, then branches
 * on whether a tutor id came back.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.activity.MicroGuidanceDetailActivity;
import com.dranetra.activity.MicroGuidancePriceActivity;

public class PriceDetailCallback extends TutorCreditPublishTask {

    final MicroGuidancePriceActivity activity;

    public PriceDetailCallback(MicroGuidancePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPublishFailed(String tutorId, String message, int type) {
        DialogManager.getInstance().dismiss();
        // An empty tutor id shows the network-busy text. Otherwise the detail screen is opened
        // with the new tutor id and the activity's tutor config, and the price screen stays open
        // behind it.
        if (TextUtils.isEmpty(tutorId)) {
            ToastUtil.showShortToast(activity.getString(R.string.chongzhika_network_busy));
        } else {
            Intent intent = new Intent(activity, MicroGuidanceDetailActivity.class);
            intent.putExtra("tutor_id", tutorId);
            intent.putExtra("tutor_config_model", MicroGuidancePriceActivity.getTutorConfig(activity));
            activity.startActivity(intent);
        }
    }
}
