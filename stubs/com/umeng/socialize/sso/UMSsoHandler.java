/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: a platform handler. It
 * registers nothing and never signs in.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
