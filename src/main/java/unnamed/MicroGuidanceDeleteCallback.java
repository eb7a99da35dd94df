/*
 * Handles the result of a delete request built from a tutor id. It hides the shared loading dialog
 * and shows a toast with the server message, or a fallback text when that message is empty;
 * success also reloads the list.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.MyMicroGuidanceListActivity;

/**
 * 微辅导删除回调
 */
public class MicroGuidanceDeleteCallback extends TutorIdRequest {

    final MyMicroGuidanceListActivity activity;

    public MicroGuidanceDeleteCallback(MyMicroGuidanceListActivity activity, String tutorId) {
        super(tutorId);
        this.activity = activity;
    }

    @Override
    protected void onResult(String msg, int code) {
        DialogManager.getInstance().dismiss();
        if (code != 0) {
            ToastUtil.showThrottledToast(TextUtils.isEmpty(msg) ? "删除失败" : msg, 1000);
        } else {
            ToastUtil.showThrottledToast(TextUtils.isEmpty(msg) ? "删除成功" : msg, 1000);
            // The page is reset before the load so the reload starts from the first page, not the
            // next one.
            MyMicroGuidanceListActivity.setPage(activity, 1);
            activity.loadGuidanceList();
        }
    }

}
