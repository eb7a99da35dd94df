/*
 * Runs a looper thread whose DecodeHandler receives decode requests. The constructor builds the
 * ZXing hints, and run creates the handler on this thread. Callers start the thread and then call
 * getHandler, which blocks on a one-shot latch until run has created the handler, so the handler
 * is not handed out before it exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.dranetra.qrcode.QrCodeCaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程
 *
 */
final class DecodeThread extends Thread
{
	/**
	 * QR码扫描窗口
	 */
	private final QrCodeCaptureActivity activity;
	/**
	 * 条码编码开关
	 */
	private final Hashtable<DecodeHintType, Object> hints;
	/**
	 * 解码处理Handler
	 */
	private Handler handler;
	/**
	 * 用于解码循环线程等待
	 */
	private final CountDownLatch handlerLatch;
	
	/**
	 * 初始化解码线程
	 * @param activity QR码扫描窗口
	 * @param decodeFormats 条码编码开关
	 * @param characterSet 字符集指定
	 * @param resultPointCallback QR码焦点回调
	 */
	DecodeThread(QrCodeCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback)
	{
		this.activity = activity;
		handlerLatch = new CountDownLatch(1);
		hints = new Hashtable<DecodeHintType, Object>(3);
		// A null or empty format list falls back to the one-dimensional, QR and Data Matrix sets
		// combined.
		if (decodeFormats == null || decodeFormats.isEmpty())
		{
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.addAll(DecodeFormats.ONE_D_FORMATS);
			decodeFormats.addAll(DecodeFormats.QR_FORMATS);
			decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);			
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null)
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		// Hashtable rejects null values, so resultPointCallback must not be null here.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}
	
	/**
	 * 获取解码结果处理对象，主要用于预览窗口不断抛出解码请求
	 */
	Handler getHandler()
	{
		try
		{
			// An interrupt ends the wait early and is swallowed, and the handler may then still be
			// null.
			handlerLatch.await();
		}
		catch (InterruptedException ie)
		{
		}
		return handler;
	}

	@Override
	public void run()
	{
		Looper.prepare();// 初始化Looper
		handler = new DecodeHandler(activity, hints);// 创建新的解码Handler
		handlerLatch.countDown();
		Looper.loop();// 开始处理解码消息
	}
}
