/*
 * Click listener for the take-photo option: it closes the chooser dialog and checks that some app
 * can handle image capture. It then points the capture output at a temporary picture URI and
 * starts the camera for a result with request code 1000. Each failure path shows the same toast.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import com.dranetra.activity.MyMaterialActivity;

// 打开相机监听器
public class TakePhotoClickListener implements View.OnClickListener {
  final MyMaterialActivity activity;
  final Dialog dialog;

  public TakePhotoClickListener(MyMaterialActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();

    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    PackageManager pm = activity.getPackageManager();

    // resolveActivity returns null when no app handles image capture, so the launch is skipped
    // with a toast instead.
    if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
      try {
        // The output URI is saved on the activity before launch, so it is already set by the time
        // any result arrives.
        MyMaterialActivity.setCropImageUri(activity, 
            MyMaterialActivity.getTempPictureUri(activity));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, 
            MyMaterialActivity.getCropImageUri(activity));

        // Request code 1000 identifies this capture when the result comes back to the activity.
        activity.startActivityForResult(intent, 1000);
      } catch (ActivityNotFoundException e) {
        ToastUtil.showLongToast("打开相机失败！~~");
      } catch (Exception e) {
        ToastUtil.showLongToast("打开相机失败！~~");
      }
    } else {
      ToastUtil.showLongToast("打开相机失败！~~");
    }
  }
}
