package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.dranetra.circle.activity.CirclePostDetailActivity;

/**
 * Tops, marks as essence or deletes a post. A deleted post closes its screen with RESULT_OK so the
 * list reloads; otherwise the post reloads.
 */
public class PostModerateTask extends ThemeVoteRequest {

    final CirclePostDetailActivity activity;
    final String action;

    public PostModerateTask(CirclePostDetailActivity activity, String circleId, String themeId, String action, int flag) {
        super(circleId, themeId, action, flag);
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResult(String msg, int code) {
        DialogManager.getInstance().dismiss();
        if (code != 0) {
            ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "操作失败" : msg);
        } else {
            ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "操作成功" : msg);
            activity.setResult(Activity.RESULT_OK);
            if ("del".equals(action)) {
                activity.finish();
            } else {
                CirclePostDetailActivity.loadPost(activity);
            }
        }
    }
}
