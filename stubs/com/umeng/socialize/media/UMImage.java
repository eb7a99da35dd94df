/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: an image to share, from a
 * drawable id or an address.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
