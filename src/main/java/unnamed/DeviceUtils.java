package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUtils {

    public static int getScreenWidth(Activity activity) {
        int width = 0;
        try {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
            width = localDisplayMetrics.widthPixels;
        } catch (Exception localException) {
        }
        return width;
    }

    public static boolean isNetworkAvailable(Context paramContext) {
        boolean isAvailibity = false;
        if(null == paramContext){
            return isAvailibity;
        }
        try {
            NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
            if (localNetworkInfo != null) {
                isAvailibity = localNetworkInfo.isAvailable();
            }
        } catch (Exception localException) {
        }
        return isAvailibity;
    }

    private static boolean isInvalidUdid(String udid) {
        return (udid == null) || ("".equals(udid)) || (udid.length() < 10);
    }

    // Falls back from the device id to a MAC-based UUID, then to ANDROID_ID, then to a random UUID.
    public static synchronized String getUdid(Context paramContext) {
        SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("DRANETRA", 0);
        String str1 = localSharedPreferences.getString("udid", "");
        if (isInvalidUdid(str1)) {
            TelephonyManager localTelephonyManager = (TelephonyManager) paramContext.getSystemService("phone");
            str1 = localTelephonyManager.getDeviceId();
            if (isInvalidUdid(str1)) {
                String str3 = ((WifiManager) paramContext.getSystemService("wifi")).getConnectionInfo().getMacAddress();
                if (str3 != null) {
                    try {
                        if (str3.length() > 0) {
                            str1 = UUID.nameUUIDFromBytes(str3.getBytes("utf8")).toString();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (isInvalidUdid(str1)) {
                    str1 = Settings.Secure.getString(paramContext.getContentResolver(), "android_id");
                    if (("9774d56d682e549c".equals(str1)) || (str1 == null) || ("".equals(str1))) {
                        str1 = UUID.randomUUID().toString();
                    } else {
                        try {
                            str1 = UUID.nameUUIDFromBytes(str1.getBytes("utf8")).toString();
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            if (!(isInvalidUdid(str1))) {
                localSharedPreferences.edit().putString("udid", str1).commit();
            }
        }
        return str1;
    }

    private static String externalStoragePath = "/mnt/sdcard-ext";
}
