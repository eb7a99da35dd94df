/*
 * Completes the grade upload. Failure clears the UserManager state and shows a throttled toast;
 * success stores and saves the grade, broadcasts ACTION_LOGIN_FINISH, shows a toast, finishes the
 * activity and then calls openInviteCode.
 */
package unnamed;

import android.content.Intent;

import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.activity.SelectGradeActivityEx;

/**
 * 上传年级的回调。
 */
public class SelectGradeUploadCallback implements ResultCallback {
    final SelectGradeActivityEx activity;

    public SelectGradeUploadCallback(SelectGradeActivityEx activity) {
        this.activity = activity;
    }


    @Override
    public void onError(Exception exception) {
        // The user data is cleared before the toast, so it is reset even if the throttle
        // suppresses the message.
        UserManager.getInstance().clear();
        ToastUtil.showThrottledToast("上传年级失败", 2000);
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        // The int grade becomes a string by concatenation, so grade 7 is passed to numToGrade as
        // "7".
        UserManager.getInstance().setGrade(GradeSubjectFactory.numToGrade("" + activity.grade));
        // save follows setGrade so that the new grade is persisted before the broadcast goes out.
        UserManager.getInstance().save();
        activity.sendBroadcast(new Intent().setAction(RegisterLoginActivity.ACTION_LOGIN_FINISH));
        ToastUtil.showThrottledToast("上传年级成功", 2000);
        // finish is called before openInviteCode, so that call runs while the activity is
        // finishing.
        activity.finish();
        SelectGradeActivityEx.openInviteCode(activity);
    }
}
