/*
 * Stand-in for the pen SDK's log helper, which no registry serves: writes to the Android log.
 */
package com.minobex.digitalpen.common;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "MinobexSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
