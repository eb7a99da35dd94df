/*
 * Holds per-photo options (shutter, sound, raw, postview, quality, tag, owning controller), with
 * defaults set on the fields; its shutter callback does nothing.
 */
package unnamed;

import android.hardware.Camera;

public class PhotoRequest implements Camera.ShutterCallback {

    CameraErrorInfo settings = null;
    boolean shutterEnabled = false;
    boolean soundEnabled = true;
    private Object lock = null;
    boolean rawEnabled = false;

    boolean postviewEnabled = false;
    int quality = 0;
    String tag = null;
    CameraController host = null;

    public PhotoRequest(CameraErrorInfo settings) {
        this.settings = settings;
    }

    /**
     * Returns this so setters can be chained while building a request.
     */
    public PhotoRequest setQuality(int value) {
        quality = value;
        return this;
    }

    @Override
    public void onShutter() {
    }

}
