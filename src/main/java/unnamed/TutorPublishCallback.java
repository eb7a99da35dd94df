/*
 * Routes a CodeMessageRequest result for TutorPublishActivity. Code 0 shows the send confirmation
 * with msg, and code 2050 shows the recharge prompt with msg. Any other code toasts msg, or a
 * string resource when msg is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.activity.TutorPublishActivity;

public class TutorPublishCallback extends CodeMessageRequest {

	final TutorPublishActivity activity;

	public TutorPublishCallback(TutorPublishActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public void onResult(int code, String msg) {
		DialogManager.getInstance().dismiss();
		if (code == 0) {
			TutorPublishActivity.showSendConfirm(activity, msg);
		} else if (code == 2050) {
			TutorPublishActivity.showRecharge(activity, msg);
		} else {
			ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? activity
					.getString(R.string.chongzhika_network_busy) : msg);
		}
	}
}
