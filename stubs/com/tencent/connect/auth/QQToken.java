/*
 * Stand-in for Tencent's QQ sign-in SDK, which no registry serves: a sign-in token; none is ever
 * handed out.
 */
package com.tencent.connect.auth;

public class QQToken {

    public String getOpenId() {
        return null;
    }
}
