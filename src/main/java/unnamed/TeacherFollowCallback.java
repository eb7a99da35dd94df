/*
 * Applies the reply to a follow or unfollow request. The dialog always closes, and only a non-null
 * result with code "0" sets the follow icon to the requested state and calls onFinished.
 */
package unnamed;

import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.model.CommonModel;

/**
 * Handler callback for teacher follow/unfollow requests
 */
public class TeacherFollowCallback implements ResultCallback {

    final ActivityTeacherDetail detail;
    /**
     * The follow state asked for, applied to the icon only after the server accepts it.
     */
    final boolean following;

    public TeacherFollowCallback(ActivityTeacherDetail detail, boolean following) {
        this.detail = detail;
        this.following = following;
    }

    @Override
    public void onError(Exception error) {
        DialogManager.getInstance().dismiss();
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        DialogManager.getInstance().dismiss();
        if (result != null && ((CommonModel) result).code.equals("0")) {
            ActivityTeacherDetail.setFollowIcon(detail, following);
            detail.onFinished();
        }
    }
}
