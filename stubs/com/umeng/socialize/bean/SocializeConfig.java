/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: the service's settings. No
 * sign-in is ever started, so no request code has a handler.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public void setPlatforms(SHARE_MEDIA... platforms) {
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
    }

    public void setSsoHandler(UMSsoHandler handler) {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public void closeToast() {
    }
}
