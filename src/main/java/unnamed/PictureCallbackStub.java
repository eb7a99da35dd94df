/*
 * Picture callback that keeps a controller reference but ignores the picture data it receives.
 */
package unnamed;

import android.hardware.Camera;

class PictureCallbackStub implements Camera.PictureCallback {
    final CameraController host;
    PictureCallbackStub(final CameraController host) {
        this.host = host;
    }
    @Override
    public void onPictureTaken(final byte[] data, final Camera camera) {

    }
}
