/*
 * Click handler for the female option in a gender dialog: it closes the dialog, shows the female
 * check mark and hides the male one, then submits a sex update of "2" through the activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.dranetra.activity.MyMaterialActivity;
import com.dranetra.model.MyMaterialModel;

// 选择女性监听器
public class FemaleSelectListener implements View.OnClickListener {
  final MyMaterialActivity activity;
  final Dialog dialog;
  final ImageView maleCheck;
  final ImageView femaleCheck;

  public FemaleSelectListener(MyMaterialActivity activity, Dialog dialog,
      ImageView maleCheck, ImageView femaleCheck) {
    this.activity = activity;
    this.dialog = dialog;
    this.maleCheck = maleCheck;
    this.femaleCheck = femaleCheck;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();

    maleCheck.setVisibility(View.GONE);
    femaleCheck.setVisibility(View.VISIBLE);

    // A fresh model carrying only sex is sent, and field type 1 matches the sex branch of
    // MaterialFieldUpdateCallback.
    MyMaterialModel model = new MyMaterialModel();
    model.setSex("2");
    MyMaterialActivity.updateMaterial(activity, model, 1);
  }
}
