package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.camera.CameraActivity;
import com.dranetra.camera.CropImageFragment;

/**
 * The crop is confirmed: its file goes back to the caller in the "photo" extra, or, when the
 * camera was opened with a return action, that action is started with it; the camera closes.
 */
public class CropConfirmListener implements CropImageFragment.OnConfirmListener {
    final CameraActivity activity;

    public CropConfirmListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        String path = CameraActivity.getPhotoFile(activity).getAbsolutePath();
        String returnAction = CameraActivity.getReturnAction(activity);
        if (TextUtils.isEmpty(returnAction)) {
            Intent data = new Intent();
            data.putExtra(ApiConstants.photoKey, path);
            activity.setResult(Activity.RESULT_OK, data);
        } else {
            Intent intent = new Intent(returnAction);
            intent.putExtra(ApiConstants.photoKey, path);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
