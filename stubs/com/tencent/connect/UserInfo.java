/*
 * Stand-in for Tencent's QQ sign-in SDK, which no registry serves: the QQ profile is refused
 * through the listener's error path.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError());
    }
}
