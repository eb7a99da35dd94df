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
			Looper.myLooper().quit();
			break;
		}
	}

	private void decodeFrame(byte[] data, int width, int height) {
		long _iStart = System.currentTimeMillis();
		Result _mRawResuletTemp = null;
		byte[] _sRotatedData = new byte[data.length];
		// 旋转90度
		for (int _iTempY = 0; _iTempY < height; _iTempY++)
			for (int _iTempX = 0; _iTempX < width; _iTempX++)
				_sRotatedData[_iTempX * height + height - _iTempY - 1] = data[_iTempX + _iTempY * width];
		CropLuminanceSource _fSource = CameraManager.getInstance().buildLuminanceSource(_sRotatedData, height, width);

		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(_fSource));
		try {
			_mRawResuletTemp = reader.decodeWithState(bitmap);
		} catch (ReaderException re) {
		} finally {
			reader.reset();
		}
		if (_mRawResuletTemp != null) {
			long _iEnd = System.currentTimeMillis();
			Log.d(TAG, "Found barcode (" + (_iEnd - _iStart) + " ms):\n" + _mRawResuletTemp.toString());
			Message message = Message.obtain(activity.getCaptureHandler(), R.id.decode_succeeded, _mRawResuletTemp);
			Bundle bundle = new Bundle();
			
			bundle.putParcelable("barcode_bitmap", _fSource.renderCroppedBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} else
			Message.obtain(activity.getCaptureHandler(), R.id.decode_failed).sendToTarget();
	}
}
