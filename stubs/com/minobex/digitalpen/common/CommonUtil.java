/*
 * Stand-in for the pen SDK's helpers, which no registry serves: package name, date parsing and the
 * network state. The device id is not read: getIMEI gives an empty text.
 */
package com.minobex.digitalpen.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.minobex.digitalpen.MinobexManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static Date parseDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(date);
    }

    public static boolean checkNetWorkStatus() {
        ConnectivityManager manager = (ConnectivityManager) MinobexManager.mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getIMEI(Context context) {
        return "";
    }
}
