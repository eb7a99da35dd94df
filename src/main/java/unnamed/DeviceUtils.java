/*
 * Static device helpers for screen width, network availability and a device identifier kept in the
 * "DRANETRA" shared preferences. getScreenWidth and isNetworkAvailable swallow exceptions and fall
 * back to 0 or false. getUdid returns the stored identifier if it passes isInvalidUdid, and
 * otherwise derives and saves a new one.
 */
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

    /**
     * Width in pixels of the default display, or 0 if the lookup throws.
     */
    public static int getScreenWidth(Activity activity) {
        int width = 0;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
        } catch (Exception e) {
        }
        return width;
    }

    /**
     * A null context, no active network or any exception yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailibity = false;
        if(null == context){
            return isAvailibity;
        }
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null) {
                isAvailibity = networkInfo.isAvailable();
            }
        } catch (Exception e) {
        }
        return isAvailibity;
    }

    /**
     * Null, empty or shorter than 10 characters counts as invalid, which sends getUdid on to the
     * next fallback.
     */
    private static boolean isInvalidUdid(String udid) {
        return (udid == null) || ("".equals(udid)) || (udid.length() < 10);
    }

    // Falls back from the device id to a MAC-based UUID, then to ANDROID_ID, then to a random UUID.
    public static synchronized String getUdid(Context context) {
        // Synchronized on the class, so two threads cannot both find no stored id and save
        // different ones.
        SharedPreferences prefs = context.getSharedPreferences("DRANETRA", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", "");
        if (isInvalidUdid(udid)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A telephony device id of at least 10 characters is used as-is, without hashing.
            udid = telephonyManager.getDeviceId();
            if (isInvalidUdid(udid)) {
                String macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                if (macAddress != null) {
                    try {
                        if (macAddress.length() > 0) {
                            // MAC and ANDROID_ID values become name-based MD5 UUIDs, so the same
                            // input always gives the same 36-character id.
                            udid = UUID.nameUUIDFromBytes(macAddress.getBytes("utf8")).toString();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (isInvalidUdid(udid)) {
                    udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The listed ANDROID_ID value, null or empty gets a random UUID, which stays
                    // stable only because it is saved below.
                    if (("9774d56d682e549c".equals(udid)) || (udid == null) || ("".equals(udid))) {
                        udid = UUID.randomUUID().toString();
                    } else {
                        try {
                            udid = UUID.nameUUIDFromBytes(udid.getBytes("utf8")).toString();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Only an id that passes isInvalidUdid is stored; a rejected value is still returned
            // but is derived again on the next call.
            if (!(isInvalidUdid(udid))) {
                prefs.edit().putString("udid", udid).commit();
            }
        }
        return udid;
    }

    private static String externalStoragePath = "/mnt/sdcard-ext";
}
