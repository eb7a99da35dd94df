package unnamed;

import android.hardware.Camera;

/**
 * The host a CameraController reports to: it picks the camera, adjusts the preview parameters and
 * hears of failures, focus results and taken pictures.
 */
public interface CameraErrorInfo {

    enum CameraErrorType {
        OPEN_FAILED, PREVIEW_FAILED
    }

    boolean useFrontFacingCamera();

    Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters);

    void onCameraFail(CameraErrorType errorType);

    void onPictureTaken(PhotoRequest photoRequest, byte[] data, int photoWidth, int photoHeight);

    void onAutoFocusResult(boolean success);

    void onMovingAutoFocusResult(boolean success);

    void onAutoFocusAvailable();

    void onAutoFocusUnavailable();

    void onFocusUnsupported();
}
