/*
 * Runnable that starts a capture on the controller's camera with a new JPEG callback built from
 * the request and the size's width and height. The controller's shutter and raw callbacks are
 * added only when its flag allows. Any exception from starting the capture is logged and not
 * rethrown.
 */
package unnamed;

import android.hardware.Camera;

class TakePictureTask implements Runnable {
    final CameraController controller;
    final PhotoRequest request;
    /**
     * Only its width and height are used, passed to the JPEG callback created in run.
     */
    final Camera.Size size;
    TakePictureTask(final CameraController controller, final PhotoRequest request, final Camera.Size size) {
        this.controller = controller;
        this.request = request;
        this.size = size;
    }
    @Override
    public void run() {
        try {
            AppLog.info("相机拍照", "开始拍照");
            // Shutter and raw callbacks are only passed when enabled on the controller
            if(controller.useShutterCallbacks)
                controller.camera.takePicture(controller.shutterCallback, controller.rawCallback, controller.new JpegPictureCallback(request, size.width, size.height));
            else
                controller.camera.takePicture(null, null, controller.new JpegPictureCallback(request, size.width, size.height));
        } catch(final Exception e) {
            AppLog.error(this.getClass().getSimpleName(), "Exception taking a picture" + e);
        }
    }
}
