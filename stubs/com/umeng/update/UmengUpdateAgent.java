/*
 * Stand-in for Umeng's update SDK, which no registry serves: every check answers "no update", so
 * the app's own no-update path runs; no dialog is shown and nothing is downloaded.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    /** Status of a check that found no update; the app acts only on 0 (an update). */
    private static final int NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setChannel(String channel) {
    }

    public static void update(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(NO_UPDATE, null);
        }
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    public static void startDownload(Context context, UpdateResponse response) {
    }
}
