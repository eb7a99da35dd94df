/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT, QQ, QZONE, EMAIL, SMS
}
