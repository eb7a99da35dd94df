/*
 * Static helpers shared across the app: dp-to-pixel conversion, screen and device facts, network
 * checks, keyboard control, opening the image browser, and saving and loading question lists as
 * serialized objects. The device id is cached in the "DRANETRA" shared preferences once a valid
 * one is found, and it is read back from there on later calls. getUserAgent combines several
 * helpers, joining the version, brand, OS release, screen size and device id into one string. Many
 * helpers catch exceptions and return a fallback such as "", 0, "-" or false instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dranetra.activity.ImageBroswerViewPagerActivity;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.MyQuestionListModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CommonUtil {
	
	private static String storagePath = "/mnt/sdcard-ext";//附加的外置SDcard目录
	
	
	/**
	 * 将dp转换成px,使用时需要根据屏幕的密度来转换。
	 */
	public static int dipToPx(Context context,int dip) {
	   // density is the display's scale factor; adding 0.5 before the int cast rounds positive
	   // results to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5.
	   float density = context.getResources().getDisplayMetrics().density;
	   return (int)(dip*density + 0.5f);
	}

	/**
	 * Float version for fractional dp with the same rounding, e.g. 0.5dp at density 3 gives 1.5 +
	 * 0.5 = 2.
	 */
	public static int dipToPx(Context context, float dip) {
	   float density = context.getResources().getDisplayMetrics().density;
	   return (int)(dip*density + 0.5f);
	}
	
	
	public static String getAppVersionName() {
		// Returned as "-" when the package lookup throws.
		String versionName = "-";
		try {
			//获取packagemanager的实例
			PackageManager packageManager = YGTApplication.getInstance().getPackageManager();
			//getPackageName()是你当前类的包名，0代表是获取版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(YGTApplication.getInstance().getPackageName(),0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	
	/**
	 * Reads the file that saveQuestionList writes: one object stream holding one
	 * MyQuestionListModel after another. A missing file yields an empty list.
	 */
	public static List<MyQuestionListModel> loadQuestionList(String fileDir, String filePath){
		List<MyQuestionListModel> questionList = new ArrayList<MyQuestionListModel>();
		try {
			 
			if(fileExists(fileDir+"/"+filePath)){
				ObjectInputStream objectInputStream = null;  
				objectInputStream = new ObjectInputStream(new FileInputStream(fileDir+"/"+filePath));
				
				try {
					// When readObject throws, for example at the end of the stream, the exception
					// is caught below and the objects read before it are returned.
					while( objectInputStream.available() == 0 ){
						questionList.add((MyQuestionListModel)objectInputStream.readObject());
					}
				} finally {
					objectInputStream.close();
				}
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return questionList;
	}
	
	
	public static void hideKeyboard(Activity activity){
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() is null when no view has focus; the resulting exception is caught
			// and the keyboard is left as it is.
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	public static void showSingleImage(Context context, String image) {
		// A null or empty image string opens nothing; otherwise the image becomes a one-item list.
		if(!TextUtils.isEmpty(image)) {
			ArrayList<String> list = new ArrayList<String>();
			list.add(image);
			showImages(context, list);
		}
	}
	
	public static void showImages(Context context, ArrayList<String> images){
		// Opens the browser at position 0; a null or empty list opens nothing.
		if(images != null && images.size() != 0){
			 Intent intent = new Intent(context, ImageBroswerViewPagerActivity.class);
			 intent.putStringArrayListExtra("Intent_PIC_List", images);
			 intent.putExtra("Intent_Viewpager_Current_Position", 0);
			 context.startActivity(intent);
		 }
	}
	
	
	public static void showImagesAt(Context context, ArrayList<String> images, int pos){
		// pos is passed to the browser as given.
		if(images != null && images.size() != 0){
			 Intent intent = new Intent(context, ImageBroswerViewPagerActivity.class);
			 intent.putStringArrayListExtra("Intent_PIC_List", images);
			 intent.putExtra("Intent_Viewpager_Current_Position", pos);
			 context.startActivity(intent);
		 }
	}
	
	
	public static void showImageFrom(Context context, ArrayList<String> images, String url){
		if(images == null || images.size() == 0 || url == null) {
			return;
		}
		// The position is that of the first entry equal to url, or 0 when none matches; appending
		// "" makes a null entry compare as the text "null".
		int currentPosition = 0;
		for(int i=0; i<images.size(); i++) {
			if(url.equals(images.get(i) + "")) {
				currentPosition = i;
				break;
			}
		}
		
		Intent intent = new Intent(context, ImageBroswerViewPagerActivity.class);
		intent.putStringArrayListExtra("Intent_PIC_List", images);
		intent.putExtra("Intent_Viewpager_Current_Position", currentPosition);
		context.startActivity(intent);
	}
	

	public static void disableClickTemporarily(View view) {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the UI thread; EnableClickRunnable receives the view when it runs
		// after 1500 ms.
		view.setClickable(false);
	    // Disable for 1.5 seconds
	    Handler handler = new Handler();
	    handler.postDelayed(new EnableClickRunnable(view), 300 * 5);
	}
	
	
	/**
	 * Rewrites the file from scratch: an existing file is deleted and recreated, then every item
	 * is written in order through one ObjectOutputStream, the layout loadQuestionList reads. A
	 * null list writes nothing and leaves any old file in place.
	 */
	public static void saveQuestionList(List<MyQuestionListModel> playItems, final String saveDir, final String filePath){
		try {
			if(playItems != null){
				File desDir = new File(saveDir);
				AppLog.logDebug("Util", "path:" + desDir.getAbsolutePath());
				
				if(!desDir.exists()){
					boolean flag = desDir.mkdir();
					AppLog.logDebug("Util", "文件夹是否创建成功:"+flag);
				}
				
				File desFile = new File(saveDir+"/"+filePath) ;
				if(desFile.exists()){
					desFile.delete();
				}
				boolean flag = desFile.createNewFile();
				AppLog.logDebug("Util", "文件是否创建成功:"+flag);
				
				if(desFile.exists()){
					// Append mode adds nothing to older content here, because the file was just
					// recreated empty.
					ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(saveDir+"/"+filePath,true));
					
					try {
						for(int i = 0; i<playItems.size();i++){
							objectOutputStream.writeObject(playItems.get(i)); 
						}
						
						objectOutputStream.flush(); 
					} finally {
						objectOutputStream.close();
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	
	
	public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        // A null context, no active network or any exception all give false.
        if (context != null) {
        	try {
	            ConnectivityManager mConnectivityManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
	            if(mNetworkInfo != null){
	            	result = mNetworkInfo.isAvailable();// true: Users can connect
	            }
        	} catch(Exception e) {
        		
        	}
        }
        return result;
    }
	

	public static boolean fileExists(String filePath) {
		// A null or empty path is logged and reported as not existing.
		boolean fileExists = false;

		// verify that the filePath parameter is valid
		if (filePath == null || filePath.length() < 1) {
			Log.e("file check", "param invalid, filePath: " + filePath);
		} else {
			File target = new File(filePath);
			if (target.exists()) {
				fileExists = true;
			}
		}

		return fileExists;
	}

	public static final byte[] readFileBytes(File file) throws IOException {
		BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
		try {
			// available() is used as the file length and a single read must fill the buffer,
			// otherwise an IOException is thrown; an empty file gives an empty array.
			int length = bufferedInputStream.available();
			byte[] result = new byte[length];
			if (length != bufferedInputStream.read(result)) {
				throw new IOException("读取文件不正确");
			}
			return result;
		} finally {
			bufferedInputStream.close();
		}
	}

	/**
	 * 获取设备型号
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		String deviceModel = "";
		try {
			deviceModel = Build.MODEL;
		} catch (Exception e) {
		}
		return deviceModel;
	}

	/**
	 * 读取SharedPreferences中的udid
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized String getDeviceUdid(Context context) {
		// Synchronized so that two threads in this process cannot each create and store a
		// different id. A stored value shorter than 10 characters counts as missing and triggers a
		// new lookup.
		SharedPreferences sharedPreferences = context.getSharedPreferences("DRANETRA", Context.MODE_PRIVATE);
		String udid = sharedPreferences.getString("udid", "");
		if (isInvalidUdid(udid)) {
			// Fallback order: the telephony device id, then a name-based UUID of the Wi-Fi MAC
			// address, then a name-based UUID of ANDROID_ID, and last a random UUID.
			udid = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (isInvalidUdid(udid)) {
				String macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
						.getMacAddress();
				if (macAddress != null && macAddress.length() > 0) {
					try {
						udid = UUID.nameUUIDFromBytes(macAddress.getBytes("utf8")).toString();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				if (isInvalidUdid(udid)) {
					udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					// An ANDROID_ID equal to this fixed value, or one that is null or empty, is
					// replaced by a random UUID; any other value is hashed into a 36-character
					// name-based UUID.
					if (!"9774d56d682e549c".equals(udid)) {
						if (udid != null && !"".equals(udid)) {
							try {
								udid = UUID.nameUUIDFromBytes(udid.getBytes("utf8")).toString();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else {
							udid = UUID.randomUUID().toString();
						}
					} else {
						udid = UUID.randomUUID().toString();
					}
				}
			}
			// Only an id that passes the length check is stored, so a rejected id is looked up
			// again on the next call; the value is returned either way.
			if (!isInvalidUdid(udid)) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("udid", udid);
				editor.commit();
			}
		}
		return udid;
	}

	/**
	 * Shows the keyboard for the focused view; unlike hideKeyboard, no exception is caught here.
	 */
	public static void showKeyboard(Activity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
				activity.getCurrentFocus(), 0);
	}

	private static boolean isInvalidUdid(String udid) {
		// For example, a 9-character value is invalid and a 36-character UUID is valid.
		return udid == null || "".equals(udid) || udid.length() < 10;
	}

	public static int getActivityScreenWidth(Activity activity) {
		// Returns 0 if the window or display lookup throws.
		try {
			WindowManager wm = activity.getWindowManager();
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			return metrics.widthPixels;
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Uses the context's window service rather than an activity's window; returns 0 on any
	 * exception.
	 */
	public static int getScreenHeight(Context context) {
		try {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			return metrics.heightPixels;
		} catch (Exception e) {
		}
		return 0;
	}

	public static String getOsVersion() {
		String release = "";
		try {
			release = Build.VERSION.RELEASE;
		} catch (Exception e) {
			release = "";
		}
		return release;
	}

	public static int getScreenWidth(Context context) {
		try {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			return metrics.widthPixels;
		} catch (Exception e) {
		}
		return 0;
	}

	public static String getScreenSize() {
		String size = "";
		try {
			WindowManager windowManager = (WindowManager) YGTApplication.getInstance().getSystemService(
					Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			// Height comes first: a display 1080 wide and 1920 tall gives "1920*1080"; the result
			// is the empty string if the lookup throws.
			size = metrics.heightPixels + "*" + width;
			return size;
		} catch (Exception e) {
		}
		return size;
	}

	/**
	 * Produces "dranetra/<versionName>(<brand>; Android
	 * <release>;Scale/<width>x<height>)Device-<udid>". The first call may store a new udid.
	 */
	public static String getUserAgent() {
		// Width and height fall back to 0 when their lookup fails, which gives "Scale/0x0".
		StringBuilder builder = new StringBuilder();
		builder.append("dranetra/" + ApiConstants.versionName);
		builder.append("(" + Build.BRAND + "; " + "Android " + Build.VERSION.RELEASE + ";");
		builder.append("Scale/" + getScreenWidth(YGTApplication.getInstance()) + "x"
				+ getScreenHeight(YGTApplication.getInstance()));
		builder.append(")");
		builder.append("Device-" + getDeviceUdid(YGTApplication.getInstance()));
		AppLog.logDebug("agent", "agent: " + builder.toString());
		return builder.toString();
	}

	/**
	 * 获取渠道名称
	 * @param ctx
	 * @return 如果没有获取成功，那么返回值为空
	 */
	public static String getChannelName(Context ctx) {
		// Scans the installed APK's entries for the first name containing "channel_" and keeps the
		// text from "channel_" onward.
		String channelName = "";
		ApplicationInfo appinfo = ctx.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry)entries.nextElement());
				String entryName = entry.getName();
				if (entryName.contains("channel_")){
					ret = entryName.substring(entryName.indexOf("channel_"));
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// For example, "META-INF/channel_abc_x" gives ret "channel_abc_x", split[0] "channel" and
		// the channel name "abc_x". No match, or "channel_" alone, splits into one part, so "" is
		// returned.
		String[] split = ret.split("_");
		if (split != null && split.length >= 2) {
			channelName = ret.substring(split[0].length() + 1);
		}
		return channelName;
	}
	
	
	/**
	 * 判断App是否处于后台
	 * @param context
	 * @return
	 */
	public static boolean isAppInBackground(Context context) {
		// Looks for the process whose name equals the package name; it counts as background when
		// its importance is not FOREGROUND. When no such process is listed, the result is false.
		boolean isBackground = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				Log.i(context.getPackageName(), "此appimportace ="
						+ appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
				if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
					isBackground = true;
				} else {
					Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
					isBackground = false;
				}
				break;
			}
		}
		return isBackground;
	}

	/**
	 * A missing process entry therefore counts as foreground.
	 */
	public static boolean isAppInForeground(Context context) {
		return !isAppInBackground(context);
	}

	
	public static boolean isWifiConnected(Context context) {
		// Reports Wi-Fi only when the active network is connected and its type name matches "WIFI"
		// ignoring case; no active network gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()) {
			return networkInfo.getTypeName().equalsIgnoreCase("WIFI");
		}

		return false;
	}

}
