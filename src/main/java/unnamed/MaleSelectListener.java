/*
 * Click handler for the male option in a gender dialog: it closes the dialog, shows the male check
 * mark and hides the female one, then submits a sex update of "1".
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.dranetra.activity.MyMaterialActivity;
import com.dranetra.model.MyMaterialModel;

// 选择男性监听器
public class MaleSelectListener implements View.OnClickListener {
  final MyMaterialActivity activity;
  final Dialog dialog;
  final ImageView maleCheck;
  final ImageView femaleCheck;

  public MaleSelectListener(MyMaterialActivity activity, Dialog dialog,
      ImageView maleCheck, ImageView femaleCheck) {
    this.activity = activity;
    this.dialog = dialog;
    this.maleCheck = maleCheck;
    this.femaleCheck = femaleCheck;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();

    // Each check view is null-checked, so the update is still submitted when a view is missing.
    if (maleCheck != null) {
      maleCheck.setVisibility(View.VISIBLE);
    }
    if (femaleCheck != null) {
      femaleCheck.setVisibility(View.GONE);
    }

    // A fresh model carrying only sex is sent, and field type 1 matches the sex branch of
    // MaterialFieldUpdateCallback.
    MyMaterialModel model = new MyMaterialModel();
    model.setSex("1");
    MyMaterialActivity.updateMaterial(activity, model, 1);
  }
}
