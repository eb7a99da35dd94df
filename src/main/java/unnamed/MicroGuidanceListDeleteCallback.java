/*
 * Handles the result of a list-wide delete request: it hides the loading dialog and shows the
 * server message or a fallback. On success it clears the cached list, empties the adapter, hides
 * the right title button and reloads page one.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.MyMicroGuidanceListActivity;

/**
 * 微辅导列表删除回调
 */
public class MicroGuidanceListDeleteCallback extends CodeOnlyRequest {

    final MyMicroGuidanceListActivity activity;

    public MicroGuidanceListDeleteCallback(MyMicroGuidanceListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(String msg, int code) {
        DialogManager.getInstance().dismiss();
        if (code != 0) {
            ToastUtil.showThrottledToast(TextUtils.isEmpty(msg) ? "删除失败" : msg, 1000);
        } else {
            ToastUtil.showThrottledToast(TextUtils.isEmpty(msg) ? "删除成功" : msg, 1000);
            if (StringUtil.isNotBlank(UserManager.getInstance().getUid())) {
                // The cache key is the user id followed by TutorListTask's simple name, and an
                // empty string is stored under it; this is skipped when the uid is blank.
                PreferenceStore.putStringPref(UserManager.getInstance().getUid() + TutorListTask.class.getSimpleName(), "");
            }
            MyMicroGuidanceListActivity.getAdapter(activity).clearItems();
            activity.findViewById(R.id.bt_right).setVisibility(View.INVISIBLE);
            MyMicroGuidanceListActivity.setPage(activity, 1);
            activity.loadGuidanceList();
        }
    }

}
