/*
 * Handles a NicknameTask result for TaskBoxActivity. Any nonzero code shows a throttled toast with
 * the message, or a string resource when the message is empty. Code 0 opens TutorPublishActivity.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.activity.TaskBoxActivity;
import com.dranetra.activity.TutorPublishActivity;

public class OpenPublishCallback extends NicknameTask {

	final TaskBoxActivity activity;

	public OpenPublishCallback(TaskBoxActivity act) {
		this.activity = act;
	}

	@Override
	public void onResult(String msg, int code) {
		// Dismiss runs before branching, so it happens on both outcomes.
		DialogManager.getInstance().dismiss();
		if (code != 0) {
			msg = TextUtils.isEmpty(msg) ? activity.getResources().getString(R.string.chongzhika_network_busy) : msg;
			ToastUtil.showThrottledToast(msg, 1000);

		} else {
			Intent intent = new Intent(activity, TutorPublishActivity.class);
			activity.startActivity(intent);
		}
	}
}
