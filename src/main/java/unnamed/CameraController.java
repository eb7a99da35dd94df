/*
 * Wraps a SurfaceView around the legacy android.hardware.Camera. startPreview opens the camera and
 * reports focus support, and the surface callbacks keep the holder current. The focus, flash and
 * shot methods act only on an open camera and do nothing after releaseCamera has cleared it. A
 * shot goes through setParameters and a posted TakePictureTask, and JpegPictureCallback hands the
 * bytes to the host. The host must be set before startPreview, because opening the camera and
 * reporting a failure both call it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview view: opens the camera while shown, drives focus, flash and the shot, and
 * reports to its host (CameraErrorInfo).
 */
public class CameraController extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Tells whether the camera can auto focus, once it is open.
     */
    public interface SupportAutoFocusCallback {
        void onSupportAutoFocus(boolean supported);
    }

    /**
     * Null until startPreview opens it and null again after releaseCamera; isReleased and every
     * camera call check it.
     */
    Camera camera;
    /**
     * Set when a focus starts and cleared here by cancelFocus and releaseCamera; it stops capture
     * from starting a second focus.
     */
    boolean focusing;
    /**
     * The shutter callback makes the camera play its sound, so it is passed only when the user
     * wants the sound.
     */
    boolean useShutterCallbacks;
    Camera.ShutterCallback shutterCallback = new ShutterCallbackStub(this);
    Camera.PictureCallback rawCallback = new PictureCallbackStub(this);
    private CameraErrorInfo host;
    /**
     * Held only between surfaceCreated and surfaceDestroyed; startPreview attaches it when it is
     * present.
     */
    private SurfaceHolder surfaceHolder;
    private Camera.PreviewCallback previewCallback;
    private SupportAutoFocusCallback supportAutoFocusCallback;

    public CameraController(Context context) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView);
        // The controller receives the surface lifecycle callbacks itself, which is how an open
        // camera gets its display back when the surface is recreated.
        surfaceView.getHolder().addCallback(this);
    }

    public void setHost(CameraErrorInfo host) {
        this.host = host;
    }

    public CameraErrorInfo getHost() {
        return host;
    }

    public void setTakePhotoVoice(boolean takePhotoVoice) {
        useShutterCallbacks = takePhotoVoice;
    }

    public void setPreviewCallBack(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void setSupportAutoFocusCallBack(SupportAutoFocusCallback callback) {
        this.supportAutoFocusCallback = callback;
    }

    /**
     * Opens the camera the host picks and starts its preview with the host's parameters.
     */
    public void startPreview() {
        try {
            // An already open camera is reused, so a second call only reattaches the display and
            // parameters.
            if (camera == null) {
                camera = Camera.open(findCameraId());
            }
            // With no surface yet, surfaceCreated calls startPreview again later to attach it.
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.setParameters(host.adjustPreviewParameters(camera.getParameters()));
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
        } catch (Exception e) {
            // A null camera shows that the open failed; a set camera means a later step threw.
            host.onCameraFail(camera == null ? CameraErrorInfo.CameraErrorType.OPEN_FAILED
                    : CameraErrorInfo.CameraErrorType.PREVIEW_FAILED);
            return;
        }
        // Checked only after a successful start, so a failed start reports no focus callbacks.
        List<String> focusModes = camera.getParameters().getSupportedFocusModes();
        boolean autoFocus = focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
        if (autoFocus) {
            host.onAutoFocusAvailable();
        } else {
            // Without auto focus the host gets two calls, unavailable and unsupported; with it,
            // only available.
            host.onAutoFocusUnavailable();
            host.onFocusUnsupported();
        }
        if (supportAutoFocusCallback != null) {
            supportAutoFocusCallback.onSupportAutoFocus(autoFocus);
        }
    }

    /**
     * Stops the preview and gives the camera back, so other apps can use it while this is hidden.
     */
    public void stopPreview() {
        releaseCamera();
    }

    public void releaseCamera() {
        if (camera != null) {
            // The preview callback is removed before stopping so no frame reaches it during
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Reset even when no camera was open, so a later capture is not blocked.
        focusing = false;
    }

    public boolean isReleased() {
        return camera == null;
    }

    /**
     * Starts a focus; the result goes to the host through AutoFocusHandler.
     */
    public void capture() {
        // A capture while a focus is running is ignored until focusing is cleared.
        if (camera != null && !focusing) {
            focusing = true;
            camera.autoFocus(new AutoFocusHandler(this));
        }
    }

    public void cancelFocus() {
        if (camera != null) {
            camera.cancelAutoFocus();
        }
        focusing = false;
    }

    public void enterTouchFocusMode() {
        if (camera != null) {
            // Removing the move callback ends the reports set up by enterContinuousFocusMode.
            camera.setAutoFocusMoveCallback(null);
        }
    }

    /**
     * In continuous focus the camera tells when it has settled after moving.
     */
    public void enterContinuousFocusMode() {
        if (camera != null) {
            camera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
                @Override
                public void onAutoFocusMoving(boolean start, Camera camera) {
                    // Only the end of a move is reported, and always as a success.
                    if (!start) {
                        host.onMovingAutoFocusResult(true);
                    }
                }
            });
        }
    }

    public String getFlashMode() {
        String mode = camera == null ? null : camera.getParameters().getFlashMode();
        // No camera, or no flash mode from the camera, reads as off.
        return mode == null ? Camera.Parameters.FLASH_MODE_OFF : mode;
    }

    /**
     * The host's adjustPreviewParameters turns the chosen flash mode into the camera's.
     */
    public void setSwitchFlashMode(int flashMode) {
        if (camera != null) {
            setCameraParameters(host.adjustPreviewParameters(camera.getParameters()));
        }
    }

    public void setCameraParameters(Camera.Parameters parameters) {
        try {
            if (camera != null) {
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            AppLog.error("CameraController", "setParameters: " + e);
        }
    }

    /**
     * Focuses on a square of 100 around the touch, in the camera's -1000..1000 space.
     */
    public void setFocusArea(int x, int y) {
        // A zero width or height would divide by zero in the mapping below.
        if (camera == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            // Maps view pixels to -1000..1000: on a 1080-wide view, x = 540 gives
            // 540*2000/1080-1000 = 0, the centre, and x = 0 gives -1000.
            int centerX = x * 2000 / getWidth() - 1000;
            int centerY = y * 2000 / getHeight() - 1000;
            // Clipped at the edges, so a touch at x = 0 gives left -1000 and right -900, half the
            // usual width.
            Rect area = new Rect(Math.max(-1000, centerX - 100), Math.max(-1000, centerY - 100),
                    Math.min(1000, centerX + 100), Math.min(1000, centerY + 100));
            List<Camera.Area> areas = new ArrayList<Camera.Area>();
            // 1000 is the largest weight Camera.Area accepts.
            areas.add(new Camera.Area(area, 1000));
            parameters.setFocusAreas(areas);
            setCameraParameters(parameters);
        }
    }

    /**
     * The largest picture size the camera offers; null without a camera.
     */
    public Camera.Size getPictureSize(PhotoRequest photoRequest) {
        if (camera == null) {
            return null;
        }
        // Starts from the current size so a camera that lists no sizes still returns one;
        // photoRequest is not read.
        Camera.Size best = camera.getParameters().getPictureSize();
        List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Compares pixel counts: 4000x3000 (12,000,000) beats 4608x2592 (11,943,936)
                // despite its smaller width, and on a tie the earlier size is kept.
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * Takes the picture of the request; the JPEG goes to the host's onPictureTaken.
     */
    public void setParameters(PhotoRequest photoRequest) {
        Camera.Size size = getPictureSize(photoRequest);
        if (size == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureSize(size.width, size.height);
        // A quality of zero or less keeps the camera's current JPEG quality.
        if (photoRequest.quality > 0) {
            parameters.setJpegQuality(photoRequest.quality);
        }
        setCameraParameters(parameters);
        photoRequest.host = this;
        // Posting runs the shot from the view's message queue, after the new parameters have been
        // applied.
        post(new TakePictureTask(this, photoRequest, size));
    }

    /**
     * Carries the request and the chosen size because the picture callback's own arguments do not
     * include the dimensions.
     */
    class JpegPictureCallback implements Camera.PictureCallback {
        final PhotoRequest request;
        final int width;
        final int height;

        JpegPictureCallback(PhotoRequest request, int width, int height) {
            this.request = request;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            host.onPictureTaken(request, data, width, height);
        }
    }

    private int findCameraId() {
        // Camera 0 is used when the host does not ask for the front camera or when no front-facing
        // camera is found.
        if (host.useFrontFacingCamera()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Only restarts a camera that is already open; the first open still needs an explicit
        // startPreview.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open after its surface is gone; stopPreview or releaseCamera frees it.
        surfaceHolder = null;
    }
}
