package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dranetra.R;
import com.dranetra.qrcode.QrCodeCaptureActivity;

import java.util.Vector;

/**
 * The scan screen's side of decoding: starts the decode thread and the preview, asks for frames
 * until one decodes, and hands the result to the screen.
 */
public final class CaptureActivityHandler extends Handler {

    private final QrCodeCaptureActivity activity;
    private final DecodeThread decodeThread;

    public CaptureActivityHandler(QrCodeCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        CameraManager.getInstance().startPreview();
        requestDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            Bitmap barcode = message.getData() == null ? null
                    : (Bitmap) message.getData().getParcelable("barcode_bitmap");
            activity.handleDecodeResult((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            requestDecode();
        }
    }

    private void requestDecode() {
        CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        activity.clearViewfinder();
    }

    /**
     * Stops the preview and the decode thread, and drops results still queued.
     */
    public void quitSynchronously() {
        CameraManager.getInstance().stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
