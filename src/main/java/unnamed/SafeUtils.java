/*
 * Wraps common Android calls (intent extras, number parsing, setting text, decoding assets,
 * showing and hiding the soft keyboard, rounding bitmap corners) so failures are printed and give
 * a fallback value or no action. The fallbacks differ by method: empty string, -1, 0, null or
 * nothing done. isValidInt and isValidLong treat 0 and -1, the values some of these fallbacks
 * produce, as meaning there is no value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dranetra.application.YGTApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SafeUtils {
	/**
	 * Taken once, when the class is first loaded; hideKeyboardFromView gets the input method
	 * service from it.
	 */
	static Context appContext = YGTApplication.getInstance();
	public static boolean isValidInt(int value){
		return (value !=0 && value!=-1 );
	}
	
	public static boolean isValidLong(long value){
		return (value !=0 && value!=-1 );
	}
	
	public static boolean isExistingFile(String fileName){
		// A blank name returns false before any File is created.
		return StringUtil.isNotBlank(fileName) && new File(fileName)!=null && new File(fileName).exists();
	}
	public static String getStringExtraSafe(Intent intent, String key) {
		// Stays empty only when intent is null or key is blank; an extra that is absent gives
		// whatever getStringExtra returns, which is null.
		String val = "";
		try {
			if (intent != null && StringUtil.isNotBlank(key)){				
				val = intent.getStringExtra(key);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}	
	
	public static int getIntExtraSafe(Intent intent, String key) {
		// -1 serves both when the lookup is skipped and when the extra is absent, so a stored -1
		// cannot be told apart from a missing one; isValidInt rejects it.
		int val = -1;
		try {
			if (intent != null && StringUtil.isNotBlank(key)){				
				val = intent.getIntExtra(key, -1);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}
	
	public static float getFloatExtraSafe(Intent intent, String key) {
		// 0.0 for a null intent, a blank key or a missing extra.
		float val = 0.0F;
		try {
			if (intent != null && StringUtil.isNotBlank(key)){				
				val = intent.getFloatExtra(key, 0.0F);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}
	/**
	 * Blank or unparsable text gives 0: "1.5" gives 1.5f, while "abc" prints a
	 * NumberFormatException and gives 0.
	 */
	public static float parseFloatSafe(String value) {
		float val = 0;
		try {
			if (StringUtil.isNotBlank(value)) {
				val = Float.parseFloat(value);
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return val;
	}
	
	/**
	 * Text out of long range, such as a 20-digit number, also falls back to 0.
	 */
	public static long parseLongSafe(String value) {
		long val = 0;
		try {
			if (StringUtil.isNotBlank(value)) {
				val = Long.parseLong(value);
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return val;
	}
	/**
	 * Decimal text such as "3.0" is rejected by Integer.parseInt and gives 0.
	 */
	public static int parseIntSafe(String value) {
		int val = 0;
		try {
			if (StringUtil.isNotBlank(value)) {
				val = Integer.parseInt(value);
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return val;
	}
	
	/**
	 * A blank txt leaves the view's current text unchanged rather than clearing it.
	 */
	public static void setTextSafe(TextView textView,String txt ){
		try {
			if (textView != null && StringUtil.isNotBlank(txt)) {
				textView.setText(txt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the asset cannot be opened, and decodeStream also returns null for data it
	 * cannot decode. context must not be null, since it is used outside the try block.
	 */
	public static Bitmap loadAssetBitmap(String resourceName, Context context) {
		AssetManager am = context.getResources().getAssets();
		InputStream is = null;
		Bitmap bmp = null;
		try {
			is = am.open(resourceName);
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bmp;
	}
	public static void showKeyboard(View target) {
		try {
			
			// Failures, including a null service or view, are printed and ignored.
			InputMethodManager imm = (InputMethodManager) YGTApplication.getInstance()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void hideKeyboard(Activity activity) {
		try {
			if (activity != null){		
			InputMethodManager imm=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// With no focused view, getCurrentFocus returns null; the resulting exception is
			// caught and nothing is hidden.
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	  public static void hideKeyboardFromView(View view) {
		try {
			// Uses the application context stored in appContext rather than the view's own
			// context; a null view throws here and is caught.
			InputMethodManager inputManager=(InputMethodManager)appContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0); 
		} catch (Exception e) {
			e.printStackTrace();
		}
      }
	  
	  /**
	   * Returns a new ARGB_8888 copy with corners rounded to radius px; a null input returns null.
	   * A rounded rectangle is drawn as a mask, then SRC_IN keeps only the source pixels that fall
	   * inside it.
	   */
	  public static Bitmap roundBitmap(Bitmap bitmap,int px) {
		  if ( null == bitmap){
			  return null;
		  }
	        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
	                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	 
	        Canvas canvas = new Canvas(output);
	 
	        // Only this mask color's alpha matters, because SRC_IN takes its color from the source
	        // bitmap.
	        final int color = 0xff424242;        
	        final Paint paint = new Paint();
	        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	        final RectF rectF = new RectF(rect);
	        final float roundPx = px;
	        paint.setAntiAlias(true);
	        // Makes the whole output transparent, so the corners outside the mask stay clear.
	        canvas.drawARGB(0, 0, 0, 0);
	        paint.setColor(color);        
	        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        canvas.drawBitmap(bitmap, rect, rect, paint);

	        return output;
	    }	
	}
