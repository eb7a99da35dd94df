package unnamed;

import android.content.Context;
import android.hardware.Camera;

/**
 * The plain camera host: the back camera, parameters as they are, failures and results only
 * logged. Screens extend it for what they need.
 */
public class DefaultCameraHost implements CameraErrorInfo, Camera.AutoFocusCallback {

    final Context context;
    boolean enabled;

    public DefaultCameraHost(Context context) {
        this.context = context;
    }

    @Override
    public boolean useFrontFacingCamera() {
        return false;
    }

    @Override
    public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters) {
        return parameters;
    }

    @Override
    public void onCameraFail(CameraErrorType errorType) {
        AppLog.error("DefaultCameraHost", "camera failed: " + errorType);
    }

    @Override
    public void onPictureTaken(PhotoRequest photoRequest, byte[] data, int photoWidth, int photoHeight) {
    }

    /**
     * A touch-focus result goes on to onAutoFocus while the host is enabled.
     */
    @Override
    public void onAutoFocusResult(boolean success) {
        if (enabled) {
            onAutoFocus(success, null);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        AppLog.info("DefaultCameraHost", "auto focus: " + success);
    }

    @Override
    public void onMovingAutoFocusResult(boolean success) {
    }

    @Override
    public void onAutoFocusAvailable() {
    }

    @Override
    public void onAutoFocusUnavailable() {
    }

    @Override
    public void onFocusUnsupported() {
    }

    /**
     * Sets up a host before the controller gets it.
     */
    public static class Builder {
        final DefaultCameraHost host;

        public Builder(DefaultCameraHost host) {
            this.host = host;
        }

        public Builder setEnabled(boolean enabled) {
            host.enabled = enabled;
            return this;
        }

        public CameraErrorInfo build() {
            return host;
        }
    }
}
