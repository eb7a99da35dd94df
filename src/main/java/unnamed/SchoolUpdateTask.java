/*
 * Reply handler for a school change: it closes the loading dialog and toasts the server message or
 * a default. On status 0 it shows the chosen school.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.activity.MyMaterialActivity;

public class SchoolUpdateTask extends SchoolDetailTask {

  final MyMaterialActivity activity;

  final KeyValue school;

  public SchoolUpdateTask(MyMaterialActivity activity, String schoolId, KeyValue school) {
    super(schoolId);
    this.activity = activity;
    this.school = school;
  }

  @Override
  protected void onResult(String message, int status) {
    DialogManager.getInstance().dismiss();

    if (status != 0) {
      ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "学校更新失败" : message);
    } else {
      ToastUtil.showShortToast(TextUtils.isEmpty(message) ? "学校更新成功" : message);
      // The label comes from the KeyValue the caller supplied, not from the reply.
      MyMaterialActivity.getMySchoolView(activity).setText(school.value);
    }
  }
}
