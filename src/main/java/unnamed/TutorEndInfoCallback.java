/*
 * Shows the summary of a finished tutoring session on the evaluate screen.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.activity.MicroGuidanceEvaluateActivity;
import com.dranetra.model.TutorEndInfoModel;

public class TutorEndInfoCallback extends TutorEndInfoRequest {

    final MicroGuidanceEvaluateActivity activity;

    public TutorEndInfoCallback(MicroGuidanceEvaluateActivity activity, String tutorId) {
        super(tutorId);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String msg, TutorEndInfoModel model) {
        DialogManager.getInstance().dismiss();
        // A non-zero code or a null model shows the server message, or the network-busy text when
        // that message is empty.
        if (code != 0 || model == null) {
            ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? activity.getString(R.string.toast_network_busy) : msg);
        } else {
            // On success the tutoring time is shown as is, and the cost is shown as model.credit
            // with a currency label.
            MicroGuidanceEvaluateActivity.getTutorTimeView(activity).setText("" + model.tutor_time);
            MicroGuidanceEvaluateActivity.getCostView(activity).setText("花费：" + model.credit + "学豆");
        }
    }
}
