/*
 * Handles the result of sending a reply. It hides the progress dialog and toasts failure. On
 * success it empties the input, posts a ReplyRefreshEvent on the default EventBus, clears the
 * reply target, resets the camera icon, reloads the reply detail and clears the selected users.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.circle.activity.PostAnswerDetailActivity;
import com.dranetra.model.ReplyDetailModel;

import de.greenrobot.event.EventBus;

public class ReplySendCallback extends SendResponseCallback {

	final PostAnswerDetailActivity activity;

	public ReplySendCallback(PostAnswerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String body, int statusCode) {
		DialogManager.getInstance().dismiss();
		if (statusCode != 0) {
			ToastUtil.showShortToast(TextUtils.isEmpty(body) ? "发送失败" : body);
		} else {
			ToastUtil.showShortToast(TextUtils.isEmpty(body) ? "发送成功" : body);
			PostAnswerDetailActivity.getInputView(activity).getContentEdit().setText("");
			// Subscribers to ReplyRefreshEvent on the default bus are notified before this screen
			// reloads its own detail.
			EventBus.getDefault().post(new ReplyRefreshEvent());
			PostAnswerDetailActivity.setReply(activity, (ReplyDetailModel.Reply) null);
			PostAnswerDetailActivity.getInputView(activity).getCameraImage()
					.setBackgroundResource(R.drawable.input_extend_camera_selector);
			PostAnswerDetailActivity.loadReplyDetail(activity);
			// Clearing here means the next reply starts with no selected users. InputViewListener
			// only removes a user when that user's name leaves the text.
			if (PostAnswerDetailActivity.getSelectedUsers(activity) != null
					&& PostAnswerDetailActivity.getSelectedUsers(activity).size() > 0) {
				PostAnswerDetailActivity.getSelectedUsers(activity).clear();
			}
		}
	}
}
