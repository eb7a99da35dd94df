/*
 * Submits a complaint with a tutor id, type and content, then handles the reply. It closes the
 * progress dialog first. Status 0 toasts success, returns RESULT_OK and finishes the activity; any
 * other status only toasts.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.dranetra.activity.MicroGuidanceSuggestActivity;

public class ComplaintSubmitListener extends TutorTypeRequest {

	final MicroGuidanceSuggestActivity activity;

	public ComplaintSubmitListener(final MicroGuidanceSuggestActivity activity, String tutorId, String complainType, String content) {
		super(tutorId, complainType, content);
		this.activity = activity;
	}

	@Override
	protected void onResult(String msg, int status) {
		DialogManager.getInstance().dismiss();
		if (status == 0) {
			// An empty server message falls back to a built-in success text, and the failure
			// branch below does the same with its own text.
			ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "投诉成功" : msg);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "投诉失败" : msg);
		}
	}

}
