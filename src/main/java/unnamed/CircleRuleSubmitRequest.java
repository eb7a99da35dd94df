/*
 * Handles the reply to a circle edit that carries cid, autograph and regulation from the rule
 * editor. Failure only shows a toast and keeps the editor open for another attempt.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.dranetra.circle.activity.CircleRuleEditActivity;

/**
 * Saves the circle rule; on success the editor closes with RESULT_OK so the card reloads.
 */
public class CircleRuleSubmitRequest extends CircleEditTask {

    final CircleRuleEditActivity activity;

    public CircleRuleSubmitRequest(CircleRuleEditActivity activity, String cid, String autograph, String regulation) {
        super(cid, autograph, regulation);
        this.activity = activity;
    }

    @Override
    public void onResult(String msg, int code) {
        DialogManager.getInstance().dismiss();
        if (code != 0) {
            ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "修改失败" : msg);
        } else {
            ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "修改成功" : msg);
            // RESULT_OK is set before finish() so that the caller receives it in onActivityResult.
            // On failure no result is set, and the caller gets the default RESULT_CANCELED.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
