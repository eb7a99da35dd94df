/*
 * Decodes a QR or other barcode from an image picked from local storage. pickImage launches the
 * picker. decodeFromUri then runs UriDecodeTask on a new thread, which resolves the URI to a file
 * path, calls decodeQrCode and posts the result back through handler to the listener. decodeQrCode
 * downsamples the image to about the screen's pixel count, tries a general reader on luma from
 * bitmapToYuv, then retries with QRCodeReader on BitmapLuminanceSource.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

/**
 * QR码解析类（解析本地图片）
 *
 */
public class QrImageDecoder
{
	/**
	 * 解码回调
	 *
	 */
	public static interface DecodeListener
	{
		/**
		 * 解码结果
		 */
		void onDecodeResult(Result result);
	}
	
	private static QrImageDecoder instance;
	/**
	 * Created with the looper of the thread that first calls getInstance; decode results are
	 * posted back through it.
	 */
	Handler handler = new Handler();
	
	private QrImageDecoder()
	{
	}
	
	/**
	 * 计算取样率
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
	{
		// Rounds the raw sample size up to a power of two when it is at most 8, and otherwise up
		// to a multiple of 8. So 3 becomes 4, 8 stays 8, and 9 becomes 16.
		int sampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
		if (sampleSize <= 8) 
		{
			for (int j = 1;; j <<= 1) 
			{
				if (j >= sampleSize)
					return j;
			}
		}

		return 8 * ((sampleSize + 7) / 8);
	}
	
	public static synchronized QrImageDecoder getInstance()
	{
		// Creates the single instance lazily; the method is synchronized so that concurrent first
		// calls share one object.
		if (instance == null)
			instance = new QrImageDecoder();
		return instance;
	}
	
	/**
	 * 根据uri获取文件路径
	 * @param context 上下文对象
	 * @param uri 图片或音频uri路径
	 * @return 解释后的文件路径，如果无效返回null
	 */
	public static String getFilePath(Context context, Uri uri)
	{
		String path = null;
		if (uri != null)
		{
			// Asks the content resolver for the _data column. If there is no cursor or no row, the
			// URI's own path is used instead, and a returned cursor is always closed in the
			// finally block.
			String[] projection = { "_data" };
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor == null)
			{
				path = uri.getPath();
			} 
			else
			{
				try
				{
					if (cursor.moveToFirst()) {
						path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
					} else {
						path = uri.getPath();
					}
				}
				finally
				{
					cursor.close();
				}
			}
		}
		return path;
	}

	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
	{
		int maxSampleSize = 128;
		double width = options.outWidth;
		double height = options.outHeight;
		int lowerBound;
		// A value of -1 disables either limit. lowerBound is the smallest factor that keeps
		// width*height/factor² within maxNumOfPixels. For example, a 4000x3000 image against
		// 2,073,600 display pixels gives ceil(sqrt(5.79)) = 3, which calculateInSampleSize turns
		// into 4.
		if (maxNumOfPixels == -1)
		{
			lowerBound = 1;
		} 
		else
		{
			double pixelRatio = Math.sqrt(width * height / maxNumOfPixels);
			lowerBound = (int) Math.ceil(pixelRatio);
		}
		int upperBound;
		if (minSideLength == -1)
		{
			upperBound = maxSampleSize;
		} 
		else
		{
			double widthRatio = Math.floor(width / minSideLength);
			double heightRatio = Math.floor(height / minSideLength);
			upperBound = (int) Math.min(widthRatio, heightRatio);
		}
		// When the two bounds conflict, the pixel limit wins.
		if (upperBound >= lowerBound)
		{
			if (maxNumOfPixels == -1 && minSideLength == -1)
				return 1;
			if (minSideLength == -1)
				return lowerBound;
			return upperBound;
		}
		return lowerBound;
	}
	
	/**
	 * 解析QR图片
	 * @param context 上下文对象
	 * @param qrPath 图片路径
	 * @return QR码解析结果
	 */
	protected Result decodeQrCode(Context context, String qrPath)
	{
		Result result = null;
		if (!TextUtils.isEmpty(qrPath))
		{
			Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
			hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the dimensions into options, so the sample size can be
			// chosen before any pixels are loaded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(qrPath, options);
			options.inJustDecodeBounds = false;
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			
			int displayPixels = displayMetrics.widthPixels * displayMetrics.heightPixels;
			options.inSampleSize = calculateInSampleSize(options, -1, displayPixels);
			
			Bitmap bitmap = BitmapFactory.decodeFile(qrPath, options);
			if (bitmap != null)
			{
				// The crop spans the whole bitmap, so only the first width*height bytes of the YUV
				// array, the luma plane, are read.
				CropLuminanceSource luminanceSource = new CropLuminanceSource(bitmapToYuv(bitmap), bitmap.getWidth(),
						bitmap.getHeight(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
				
				BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));
				MultiFormatReader reader = new MultiFormatReader();
				try 
				{
					result = reader.decode(binaryBitmap, hints);
					bitmap.recycle();
				} 
				catch (NotFoundException e)
				{
					e.printStackTrace();
					BitmapLuminanceSource colorLuminanceSource = new BitmapLuminanceSource(bitmap);
					BinaryBitmap colorBinaryBitmap = new BinaryBitmap(new HybridBinarizer(colorLuminanceSource));
					QRCodeReader qrCodeReader = new QRCodeReader();
					try 
					{
						result = qrCodeReader.decode(colorBinaryBitmap, hints);
						bitmap.recycle();						
					} 
					catch (Exception e2)
					{
						e2.printStackTrace();
						bitmap.recycle();
					}
				}
			}
		}
		return result;
	}
	
	public void pickImage(Activity activity)
	{
		// Request code 1000 lets the activity match this result; picking is from the external
		// image collection.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 1000);
	}
	
	/**
	 * 从本地图片获取解析QR码
	 * @param context 上下文对象
	 * @param imageUri 图片本地uri
	 * @param decodeListener 解码回调监听器
	 */
	public void decodeFromUri(Context context, Uri imageUri, DecodeListener decodeListener)
	{
		// Decoding starts only when handler belongs to the main looper, so results reach the
		// listener on the main thread. Otherwise the call does nothing and the listener is not
		// called.
		if (handler.getLooper() == Looper.getMainLooper())
		{
			Runnable runnable = new UriDecodeTask(this, context, imageUri, decodeListener);			
			new Thread(runnable).start();
		}
	}
	
	/**
	 * Bitmap转化为YUV格式
	 * @param srcBitmap 位图对象
	 * @return 转化后的位图数组
	 */
	public byte[] bitmapToYuv(Bitmap srcBitmap)
	{
		byte[] destData = null;
		if (srcBitmap != null)
		{
			int width = srcBitmap.getWidth();
			int height = srcBitmap.getHeight();
			int[] rgba = new int[width * height];
			srcBitmap.getPixels(rgba, 0, width, 0, 0, width, height);
			// Only the luma plane is written, clamped to 16..255. White gives
			// ((220*255+128)>>8)+16 = 235 and black gives 16, while the remaining half-size tail
			// of the array keeps its default zeros.
			destData = new byte[width * height * 3 / 2];
			for (int i = 0; i < height; i++)
			{
				for (int j = 0; j < width; j++)
				{
					int argb = rgba[i * width + j];
					int r = (argb >> 16) & 0xff;
					int g = (argb >> 8) & 0xff;
					int b = (argb & 0x00ffffff) & 0xff;
					int y = (66 * r + 129 * g + 25 * b + 128 >> 8) + 16;
					int u = (-38 * r - 74 * g + 112 * b + 128 >> 8) + 128;
					int v = (112 * r - 94 * g - 18 * b + 128 >> 8) + 128;
					y = (y < 16) ? 16 : ((y > 255) ? 255 : y);
					destData[i * width + j] = (byte) y;
				}
			}
		}
		return destData;
	}
}
