/*
 * Finish callback for the focus ring animation. It writes the origin value and tap point given at
 * construction to the debug log and changes no state.
 */
package unnamed;

import com.dranetra.camera.CameraContainerFragment;
import com.dranetra.camera.CameraLayerFocusDraw;

/**
 * Told when the focus ring has shrunk onto its point; only logged.
 */
public class FocusAnimationFinishListener implements CameraLayerFocusDraw.AnimationFinishListener {
    final CameraContainerFragment fragment;
    final int from;
    final int x;
    final int y;

    public FocusAnimationFinishListener(CameraContainerFragment fragment, int from, int x, int y) {
        this.fragment = fragment;
        this.from = from;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onAnimationFinished() {
        AppLog.logDebug("focus", "ring done, from " + from + " at " + x + "," + y);
    }
}
