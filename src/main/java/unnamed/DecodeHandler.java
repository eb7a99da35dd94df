/*
 * Decodes camera preview frames into barcodes on the thread whose looper runs this handler. A
 * decode message carries the frame bytes, with width in arg1 and height in arg2. The frame is
 * rotated, cropped through CameraManager, binarized and passed to a MultiFormatReader built with
 * the given hints. The outcome goes back to the capture activity's handler as decode_succeeded,
 * with the result and the cropped bitmap, or as decode_failed.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.dranetra.R;
import com.dranetra.qrcode.QrCodeCaptureActivity;

import java.util.Hashtable;

final class DecodeHandler extends Handler {
	private static final String TAG = DecodeHandler.class.getSimpleName();
	private final QrCodeCaptureActivity activity;
	private final MultiFormatReader reader;

	DecodeHandler(QrCodeCaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		reader = new MultiFormatReader();
		reader.setHints(hints);
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.decode:
			decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case R.id.quit:
			// Stops this handler's own looper, because handleMessage runs on that looper's thread.
			Looper.myLooper().quit();
			break;
		}
	}

	private void decodeFrame(byte[] data, int width, int height) {
		long start = System.currentTimeMillis();
		Result rawResult = null;
		byte[] rotatedData = new byte[data.length];
		// 旋转90度
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				rotatedData[x * height + height - y - 1] = data[x + y * width];
		// The rotation moves pixel (x, y) to row x, column height-1-y, so the new frame is height
		// wide and width tall; for width 4 and height 3, pixel (0,0) lands at index 2. That is why
		// the dimensions are passed here swapped.
		CropLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(rotatedData, height, width);

		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			rawResult = reader.decodeWithState(bitmap);
		} catch (ReaderException re) {
		} finally {
			// Runs even after a failed decode, so the next frame starts with a reset reader.
			reader.reset();
		}
		if (rawResult != null) {
			long end = System.currentTimeMillis();
			Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
			Message message = Message.obtain(activity.getCaptureHandler(), R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			
			bundle.putParcelable("barcode_bitmap", source.renderCroppedBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} else
			Message.obtain(activity.getCaptureHandler(), R.id.decode_failed).sendToTarget();
	}
}
