/*
 * Fills the profile screen from a loaded MyMaterialModel: avatar, nickname, sex, grade,
 * phone-binding state, school and signature. Both callbacks close the loading dialog first. Sex
 * and grade are also written to UserManager, and the grade name is saved to preferences. Blank
 * nickname, sex or grade values leave their views unchanged, while a null school or signature
 * clears its view.
 */
package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.MyMaterialActivity;
import com.dranetra.model.MyMaterialModel;

public class MaterialLoadCallback implements ResultCallback {

  final MyMaterialActivity activity;

  public MaterialLoadCallback(MyMaterialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Exception e) {
    DialogManager.getInstance().dismiss();
  }

  @Override
  public <T> void onSuccess(T data, int action) {
    DialogManager.getInstance().dismiss();
    // A null result skips every update; anything else is cast to MyMaterialModel.
    if (data != null) {
      MyMaterialModel model = (MyMaterialModel) data;

      // One options object serves both avatar loads: a default head image for an empty URI, memory
      // and disk caching, and a RoundAvatarDisplayer built with 0.
      DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
          .showImageForEmptyUri(R.drawable.head_tea_default)
          .cacheInMemory(true).cacheOnDisk(true)
          .displayer(new RoundAvatarDisplayer(0)).build();

      // The cached header URL is requested first, then the model's photo is requested into the
      // same view, and the later request for that view replaces the earlier one.
      ImageLoader.getInstance().displayImage(UserManager.getInstance().getHeaderUrl(), MyMaterialActivity.getAvatarView(activity), displayOptions);
      ImageLoader.getInstance().displayImage(model.getHeaderPhoto(), MyMaterialActivity.getAvatarView(activity), displayOptions);

      if (StringUtil.isNotBlank(model.getName())) {
        MyMaterialActivity.getNicknameView(activity).setText(model.getName());
      }

      if (StringUtil.isNotBlank(model.getSex())) {
        UserManager.getInstance().setSex(model.getSex());
        // Sex "2" shows 女, and any other non-blank value shows 男.
        if ("2".equals(model.getSex())) {
          MyMaterialActivity.getSexView(activity).setText("女");
        } else {
          MyMaterialActivity.getSexView(activity).setText("男");
        }
      }

      if (StringUtil.isNotBlank(model.getGrade())) {
        try {
          // The parse and lookup sit inside the try, so a non-numeric grade such as "x" is logged
          // and skipped, and the phone, school and signature fields still load.
          int gradeIndex = Integer.parseInt(model.getGrade());

          if (GradeDictionary.getInstance().getGradeName(gradeIndex) != null) {
            MyMaterialActivity.getGradeView(activity).setText(GradeDictionary.getInstance().getGradeName(gradeIndex));
          }

          // This stores the raw grade code, not the looked-up name.
          UserManager.getInstance().setGrade(model.getGrade());
          AppLog.logWarning("MyMaterialActivity", "grade:"
                            + GradeDictionary.getInstance().getGradeName(gradeIndex));

          if (StringUtil.isNotBlank(GradeDictionary.getInstance().getGradeName(gradeIndex))) {
            PreferenceStore.putStringPref(
                ApiConstants.gradeKey, 
                GradeDictionary.getInstance().getGradeName(gradeIndex));
          }
        } catch (Exception e) {
          AppLog.logDebug("MyMaterialActivity", "年级返回没有找到对应的值");
          e.printStackTrace();
        }
      }

      // getHasBind() must be non-null here. "1" sets the bound label, records the phone number and
      // shows the set-password and bind-phone rows; any other value only sets the unbound label.
      if (model.getHasBind().equals("1")) {
        MyMaterialActivity.getBindPhoneStateView(activity)
            .setText(activity.getResources().getString(R.string.has_bind_phone_number));
        MyMaterialActivity.setPhoneNumber(activity, model.getPhoneNumber());
        MyMaterialActivity.getSetPasswordLayout(activity).setVisibility(View.VISIBLE);
        MyMaterialActivity.getBindPhoneBgView(activity).setVisibility(View.VISIBLE);
      } else {
        MyMaterialActivity.getBindPhoneStateView(activity)
            .setText(activity.getResources().getString(R.string.not_bind_phone_number));
      }

      // A null school or signature becomes an empty string, so an old value is cleared.
      MyMaterialActivity.getMySchoolView(activity).setText(
          model.school_name == null ? "" : model.school_name);

      MyMaterialActivity.getMySignView(activity).setText(
          model.signature == null ? "" : model.signature);
    }
  }
}
