/*
 * Stand-in for Tencent's QQ sign-in SDK, which no registry serves: QQ sign-in is not there, so
 * there is never a session and every sign-in is cancelled.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        listener.onCancel();
        return true;
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
        return 0;
    }

    public void logout(Context context) {
    }

    public QQToken getQQToken() {
        return null;
    }
}
