/*
 * Result handler for FolderActionRequest calls made by CircleBullyActivity. A server message, when
 * present, replaces the default failure or success toast text.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.circle.activity.CircleBullyActivity;

/**
 * Follows or unfollows a ranked member, then reloads the ranking from its first page.
 */
public class CircleFollowRequest extends FolderActionRequest {

    final CircleBullyActivity activity;

    public CircleFollowRequest(CircleBullyActivity activity, String userId, String action) {
        super(userId, action);
        this.activity = activity;
    }

    @Override
    public void onResult(String result, int errorCode) {
        DialogManager.getInstance().dismiss();
        if (errorCode != 0) {
            ToastUtil.showShortToast(TextUtils.isEmpty(result) ? "操作失败" : result);
        } else {
            ToastUtil.showShortToast(TextUtils.isEmpty(result) ? "操作成功" : result);
            // The page must be reset before loadMembers so that CircleBullyPostRequest treats the
            // reply as page 1, replacing the list and setting the circle info again.
            CircleBullyActivity.setPage(activity, 1);
            CircleBullyActivity.loadMembers(activity);
        }
    }
}
