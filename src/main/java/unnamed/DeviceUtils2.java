/*
 * Android device helpers: untitled dialogs sized to 80% of the screen width, a channel tag read
 * from entry names inside the installed APK, a launcher shortcut broadcast, dip-to-pixel
 * conversion and a persistent device identifier. getUdid caches its result in the private
 * "DRANETRA" preferences. It tries the telephony device id first, then a name-based UUID of the
 * Wi-Fi MAC, then one of ANDROID_ID, then a random UUID. Only a candidate that passes
 * isInvalidUdid is stored.
 */
package unnamed;

import com.dranetra.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceUtils2 {

	/**
	 * Shows the layout resource in a title-less dialog that closes on an outside touch. The width
	 * is set before show(), e.g. a 1080 px display gives (int)(1080 * 0.80) = 864 px.
	 */
	public static Dialog showLayoutDialog(Context context, int layoutViewId) {
		Dialog dialog = new Dialog(context);
		// Window features must be requested before setContentView, so this order is required.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutViewId);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) (dialog.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth() * 0.80);
		dialog.getWindow().setAttributes(params);
		dialog.show();
		return dialog;
	}

	/**
	 * Same sizing and behaviour as showLayoutDialog, but uses an already built view as the
	 * content.
	 */
	public static Dialog showViewDialog(Context context, View view) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) (dialog.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth() * 0.80);
		dialog.getWindow().setAttributes(params);
		dialog.show();
		return dialog;
	}

	/**
	 * 获取渠道名 用于统计
	 */
	public static String getChannelFromApk(Context context) {
		// 从apk包中获取
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		ZipFile zipfile = null;
		// This stays empty when the APK can't be opened or has no matching entry, and an empty
		// value ends up returned as "".
		String ret = "";
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// The first entry whose path contains channel_ wins, and the name is cut from that
				// marker, e.g. META-INF/channel_abc becomes channel_abc.
				if (entryName.contains("channel_")) {
					ret = entryName.substring(entryName.indexOf("channel_"));
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if(zipfile != null){
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Drops everything up to the first underscore, so channel_abc gives abc and channel_a_b
		// gives a_b. For "channel_" or "", split yields one part and the result is "".
		String[] splits = ret.split("_");
		if (splits != null && splits.length >= 2) {
			ret = ret.substring(splits[0].length() + 1);
		} else {
			ret = "";
		}
		return ret;
	}

	public static void addDesktopShortcut(Context context, Class<?> clazz) {

		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// Asks the launcher not to add a second copy of the shortcut.
		shortcut.putExtra("duplicate", false);

		// 快捷方式的标题
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "拍照搜题");

		// 快捷方式的图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
				.fromContext(context, R.drawable.libs_camera_search);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		// The shortcut starts clazz as a main launcher entry flagged with the camera_search extra.
		Intent intent = new Intent(context, clazz);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.putExtra("camera_search", true);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// 发送广播
		context.sendBroadcast(shortcut);
	}

	/**
	 * 判断UDID是否合规的方法
	 */
	private static boolean isInvalidUdid(String udid){
		// Null, empty or shorter than 10 characters counts as invalid, so each source below is
		// accepted only when it yields at least 10 characters.
		return udid == null || "".equals(udid) || udid.length() < 10;
	}

	/**
	 * 获取手机标识码
	 */
	public static synchronized String getUdid(Context context) {
		// A cached valid value returns at once, so the id stays the same across calls.
		// synchronized stops two threads from generating and storing different ids.
		SharedPreferences setting = context.getSharedPreferences("DRANETRA", Context.MODE_PRIVATE);
		String udid = setting.getString("udid", "");
		if (!isInvalidUdid(udid)) {
			return udid;
		}

		//首先尝试读取运营商标识符
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		udid = telephonyManager.getDeviceId();
		if(!isInvalidUdid(udid)){
			setting.edit().putString("udid", udid).commit();
			return udid;
		}
		//如果运营商标识符读取失败，则读取MAC地址，并生成UUID
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		String mac = wifiInfo.getMacAddress();
		if (null != mac && mac.length() > 0) {
			try {
				// Uses a name-based UUID of the MAC's UTF-8 bytes, so the same MAC always maps to
				// the same 36-character id.
				udid = UUID.nameUUIDFromBytes(mac.getBytes("utf8")).toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// With no MAC, udid still holds the rejected telephony value, fails again here, and the
		// code falls through to ANDROID_ID.
		if(!isInvalidUdid(udid)){
			setting.edit().putString("udid", udid).commit();
			return udid;
		}
		//读取失败则读ANDROID_ID生成UUID并保存SharedPreferences
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String invalidAndroidId = "9774d56d682e549c";
		// A value equal to invalidAndroidId, or a null or empty id, gets a random UUID instead,
		// which stays stable only through the cache.
		if (invalidAndroidId.equals(androidId) || null == androidId || "".equals(androidId)) {
			UUID uuid = UUID.randomUUID();
			udid= uuid.toString();
		}else{
			// The raw ANDROID_ID is kept as the result if UTF-8 encoding throws.
			udid = androidId;
			try {
				udid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The value is stored only when valid, but it is returned either way.
		if(!isInvalidUdid(udid)){
			setting.edit().putString("udid", udid).commit();
		}
		return udid;
	}

	/**
	 * 转换dip为px
	 */
	public static int dipToPx(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest instead of truncating: 3 dip at density 1.5 gives 4.5 + 0.5
		// = 5, where plain truncation would give 4.
		return (int) (dip * density + 0.5f);
	}
}
