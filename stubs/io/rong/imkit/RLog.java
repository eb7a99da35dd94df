/*
 * Stand-in for the chat kit's log: Android log lines tagged with the caller's class.
 */
package io.rong.imkit;

import android.util.Log;

public class RLog {

    public static void d(Object caller, String method, String message) {
        Log.d(caller.getClass().getSimpleName(), method + ": " + message);
    }

    public static void i(Object caller, String method, String message) {
        Log.i(caller.getClass().getSimpleName(), method + ": " + message);
    }
}
