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

    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailibity = false;
        if(null == context){
            return isAvailibity;
        }
        try {
            NetworkInfo localNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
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
    public static synchronized String getUdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("DRANETRA", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", "");
        if (isInvalidUdid(udid)) {
            TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService("phone");
            udid = localTelephonyManager.getDeviceId();
            if (isInvalidUdid(udid)) {
                String macAddress = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
                if (macAddress != null) {
                    try {
                        if (macAddress.length() > 0) {
                            udid = UUID.nameUUIDFromBytes(macAddress.getBytes("utf8")).toString();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (isInvalidUdid(udid)) {
                    udid = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    if (("9774d56d682e549c".equals(udid)) || (udid == null) || ("".equals(udid))) {
                        udid = UUID.randomUUID().toString();
                    } else {
                        try {
                            udid = UUID.nameUUIDFromBytes(udid.getBytes("utf8")).toString();
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            if (!(isInvalidUdid(udid))) {
                prefs.edit().putString("udid", udid).commit();
            }
        }
        return udid;
    }

    private static String externalStoragePath = "/mnt/sdcard-ext";
}
