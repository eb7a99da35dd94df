/*
 * Stand-in for iFlytek's speech SDK, which no registry serves: the dictation dialog, which the app
 * makes but never shows.
 */
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog {

    public RecognizerDialog(Context context, InitListener listener) {
    }
}
