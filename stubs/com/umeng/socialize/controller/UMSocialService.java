/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: a share service that is not
 * there. Every share answers the app's listener with a failure, so the app's failure path runs.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

    /** Status of a share that did not happen; the app counts only 200 as shared. */
    private static final int SHARE_FAILED = -1;

    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String text) {
    }

    public void setShareImage(UMImage image) {
    }

    public void setShareMedia(BaseShareContent content) {
    }

    public void postShare(Context context, SHARE_MEDIA platform,
            SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, SHARE_FAILED, new SocializeEntity());
    }
}
