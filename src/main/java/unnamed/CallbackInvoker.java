/*
 * Wraps a call to ZoomableImageView.setImageInfo with a fixed bitmap and flag, so it can be handed
 * to anything that runs a Runnable.
 */
package unnamed;

class CallbackInvoker implements Runnable {

    final ZoomableImageView handler;
    final RotatableBitmap data;
    final boolean success;

    CallbackInvoker(ZoomableImageView handler, RotatableBitmap data, boolean success) {
        this.handler = handler;
        this.data = data;
        this.success = success;
    }

    @Override
    public void run() {
        handler.setImageInfo(data, success);
    }
}
