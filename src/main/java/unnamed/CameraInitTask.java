package unnamed;

import com.dranetra.camera.CameraActivity;
import com.dranetra.camera.ImageCheck;

/**
 * Readies the skew detection off the UI thread when the camera screen opens.
 */
public class CameraInitTask implements Runnable {
    final CameraActivity activity;

    public CameraInitTask(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageCheck.getInstance().initSkewDetection();
    }
}
