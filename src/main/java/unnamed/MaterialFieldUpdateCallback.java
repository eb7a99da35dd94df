/*
 * Result callback for a single profile-field update, where fieldType says which field the model
 * carries: 1 for sex, 2 for grade, 3 for nickname. On success with code 2 it copies the new value
 * into UserManager and the activity's view. For grade it also writes the name to preferences, and
 * for nickname it syncs the chat profile and posts an event. Other codes are ignored, and errors
 * are only printed.
 */
package unnamed;

import com.dranetra.activity.MyMaterialActivity;
import com.dranetra.chat.help.DemoContext;
import com.dranetra.model.MyMaterialModel;

import de.greenrobot.event.EventBus;

public class MaterialFieldUpdateCallback implements ResultCallback {

  final MyMaterialActivity activity;

  /**
   * Must be 1, 2 or 3; any other value makes onSuccess do nothing.
   */
  final int fieldType;

  final MyMaterialModel model;


  public MaterialFieldUpdateCallback(MyMaterialActivity activity, int fieldType, MyMaterialModel model) {
    this.activity = activity;
    this.fieldType = fieldType;
    this.model = model;
  }


  @Override
  public void onError(Exception error) { error.printStackTrace(); }

  @Override
  public <T> void onSuccess(T result, int code) {
    // Only code 2 counts as an applied update, and the result object itself is never read.
    if (code != 2) { return; }
    if (fieldType == 1) {
      // 修改缓存的性别
      UserManager.getInstance().setSex(model.getSex());
      // 设置UI
      if ("2".equals(model.getSex())) {
        // Sex "2" shows 女; any other value, including null, shows 男.
        MyMaterialActivity.getSexView(activity).setText("女");
      } else {
        MyMaterialActivity.getSexView(activity).setText("男");
      }
    } else if (fieldType == 2) {
      // There is no try here, so a null or non-numeric grade makes parseInt throw
      // NumberFormatException out of onSuccess.
      int gradeIndex = Integer.parseInt(model.getGrade());

      if (GradeDictionary.getInstance().getGradeName(gradeIndex) != null) {
        MyMaterialActivity.getGradeView(activity).setText(GradeDictionary.getInstance().getGradeName(gradeIndex));
      }

      if (StringUtil.isNotBlank(GradeDictionary.getInstance().getGradeName(gradeIndex))) {
        PreferenceStore.putStringPref(
            ApiConstants.gradeKey, 
            GradeDictionary.getInstance().getGradeName(gradeIndex));
      }      

      // UserManager stores the looked-up grade name, which is null when the index has no entry.
      UserManager.getInstance().setGrade(GradeDictionary.getInstance().getGradeName(gradeIndex));

      AppLog.logDebug("MyMaterialActivity", "年级上传成功后 传到本地:" + GradeDictionary.getInstance().getGradeName(gradeIndex));
    } else if (fieldType == 3) {
      // 修改了昵称
      ToastUtil.showShortToast("昵称修改成功");
      MyMaterialActivity.getNicknameView(activity).setText(model.getName());
      // UserManager is updated before the chat sync and the event, since both read the new name from it.
      UserManager.getInstance().setName(model.getName());
      // 同步聊天用户信息
      DemoContext.getInstance().updateUserHeadInfo(UserManager.getInstance().getUid(), UserManager.getInstance().getName(), UserManager.getInstance().getHeaderUrl());
      EventBus.getDefault().post(new UserInfoChangedEvent());
    }
  }
}
