package unnamed;

import com.dranetra.camera.CameraActivity;

/**
 * On the UI thread after a shot: records the picture's size and shows it on the crop page (type
 * 1: from the bytes, which the crop page also writes to the photo file).
 */
public class PhotoTakenTask implements Runnable {
    final CameraActivity activity;
    final int width;
    final int height;
    final byte[] data;

    public PhotoTakenTask(CameraActivity activity, int width, int height, byte[] data) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.data = data;
    }

    @Override
    public void run() {
        String path = CameraActivity.getPhotoFile(activity).getAbsolutePath();
        CameraActivity.setImageInfoFor(activity, path, width, height);
        CameraActivity.showCropFragmentFor(activity, CameraActivity.getTakePhotoOrientation(activity), path, data, 1);
    }
}
