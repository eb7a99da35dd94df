/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: what a platform's share
 * content holds. Nothing is sent anywhere.
 */
package com.umeng.socialize.media;

public class BaseShareContent {

    public void setShareContent(String text) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }

    public void setShareImage(UMImage image) {
    }
}
