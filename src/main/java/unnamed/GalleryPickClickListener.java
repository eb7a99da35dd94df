/*
 * Click listener for the pick-from-gallery option that closes its chooser dialog and then asks the
 * activity to open the gallery.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dranetra.activity.MyMaterialActivity;

// 选择图片监听器
public class GalleryPickClickListener implements View.OnClickListener {
  final MyMaterialActivity activity;
  final Dialog dialog;

  public GalleryPickClickListener(MyMaterialActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
    MyMaterialActivity.openGallery(activity);
  }
}
