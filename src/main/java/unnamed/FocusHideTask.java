package unnamed;

import com.dranetra.camera.CameraLayerFocusDraw;

import java.util.TimerTask;

/**
 * Timer task that asks the view's handler to clear the focus ring.
 */
public class FocusHideTask extends TimerTask {
    final CameraLayerFocusDraw view;

    public FocusHideTask(CameraLayerFocusDraw view) {
        this.view = view;
    }

    @Override
    public void run() {
        CameraLayerFocusDraw.getHandler(view).sendEmptyMessage(0);
    }
}
