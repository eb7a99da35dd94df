/*
 * Handles the reply to a tutor score-and-comment submission: it dismisses the shared progress
 * dialog and shows a toast. The server message is preferred, with a default text used when it is
 * empty.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.MicroGuidanceEvaluateActivity;

public class EvaluateCommentCallback extends TutorScoreRequest {

    final MicroGuidanceEvaluateActivity activity;

    public EvaluateCommentCallback(MicroGuidanceEvaluateActivity activity, String tutorId, int score, String content) {
        super(tutorId, score, content);
        this.activity = activity;
    }

    @Override
    protected void onResult(String message, int code) {
        DialogManager.getInstance().dismiss();
        // Code 0 means success, and only then is the evaluate screen closed. On any other code the
        // screen stays open.
        if (code == 0) {
            ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "评论成功" : message);
            activity.finish();
        } else {
            ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "评论失败" : message);
        }
    }
}
