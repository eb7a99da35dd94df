package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dranetra.camera.CameraLayerFocusDraw;

/**
 * Clears the focus ring on the UI thread when the hide timer fires.
 */
public class FocusDrawHandler extends Handler {
    final CameraLayerFocusDraw view;

    public FocusDrawHandler(CameraLayerFocusDraw view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.finishFocus();
    }
}
