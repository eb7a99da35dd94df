/*
 * Relays each autofocus result to the controller's host when it implements the autofocus callback,
 * then cancels autofocus and clears the controller's focusing flag.
 */
package unnamed;

import android.hardware.Camera;

class AutoFocusHandler implements Camera.AutoFocusCallback {
    final CameraController host;
    AutoFocusHandler(final CameraController host) {
        this.host = host;
    }
    @Override
    public void onAutoFocus(final boolean focusState, final android.hardware.Camera camera) {
        if(host.getHost() instanceof Camera.AutoFocusCallback) {
            host.getHost().onAutoFocusResult(focusState);
        }
        camera.cancelAutoFocus();
        host.focusing = false;
    }
}
