/*
 * Result callback for the PK activity: success refreshes the grade list, while an error clears
 * gradesLoaded, shows a long failure toast and closes the progress dialog.
 */
package unnamed;

import com.dranetra.activity.ActivityPK;

public class PkSubjectCallback implements ResultCallback {

    final ActivityPK activity;

    public PkSubjectCallback(ActivityPK activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        this.activity.gradesLoaded = false;
        ToastUtil.showLongToast("获取科目数据失败，请稍后再试！");
        DialogManager.getInstance().dismiss();
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        ActivityPK.refreshGradeList(this.activity);
    }
}
