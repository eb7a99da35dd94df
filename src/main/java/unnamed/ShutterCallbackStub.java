/*
 * Shutter callback that holds a controller reference and does nothing when the shutter fires.
 */
package unnamed;

import android.hardware.Camera;

class ShutterCallbackStub implements Camera.ShutterCallback {
    final CameraController host;
    ShutterCallbackStub(final CameraController host) {
        this.host = host;
    }

    @Override
    public void onShutter() {

    }
}
