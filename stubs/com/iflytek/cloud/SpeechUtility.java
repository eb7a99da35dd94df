/*
 * Stand-in for iFlytek's speech SDK, which no registry serves: no speech service can be had, so
 * no utility is ever made.
 */
package com.iflytek.cloud;

import android.content.Context;

import com.iflytek.cloud.a.f.d;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return null;
    }

    public static SpeechUtility getUtility() {
        return null;
    }

    public d.a getEngineMode() {
        return d.a.AUTO;
    }
}
