/*
 * Result handler for a reply sent from CirclePostDetailActivity. On failure the input is left as
 * typed so the user can retry. On success the compose state kept on the activity is reset before
 * the reply list reloads.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.R;
import com.dranetra.circle.activity.CirclePostDetailActivity;
import com.dranetra.model.ThemeReplyListModel;

/**
 * Sends a reply to a post; on success the bar is emptied and the replies reload from page 1.
 */
public class CirclePostReplyRequest extends SendResponseCallback {

    final CirclePostDetailActivity activity;

    public CirclePostReplyRequest(CirclePostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String body, int statusCode) {
        DialogManager.getInstance().dismiss();
        if (statusCode != 0) {
            ToastUtil.showShortToast(TextUtils.isEmpty(body) ? "发送失败" : body);
        } else {
            ToastUtil.showShortToast(TextUtils.isEmpty(body) ? "发送成功" : body);
            // The text, camera icon, picture path, reply target and mentions are all reset here,
            // so the next reply starts from an empty compose state.
            CirclePostDetailActivity.getInputView(activity).getContentEdit().setText("");
            CirclePostDetailActivity.getInputView(activity).getCameraImage()
                    .setBackgroundResource(R.drawable.input_extend_camera_selector);
            CirclePostDetailActivity.setPicturePath(activity, null);
            // The cast selects the ThemeReply overload of setReplyTarget for the null argument.
            CirclePostDetailActivity.setReplyTarget(activity, (ThemeReplyListModel.ThemeReply) null);
            // The mention list may be null, so it is cleared only when present.
            if (CirclePostDetailActivity.getMentionedUsers(activity) != null) {
                CirclePostDetailActivity.getMentionedUsers(activity).clear();
            }
// Paging goes back to 1 before loadReplies, so the reload starts from the first page.
CirclePostDetailActivity.setPage(activity, 1);
            CirclePostDetailActivity.loadReplies(activity);
        }
    }
}
