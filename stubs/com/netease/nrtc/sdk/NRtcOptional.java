/*
 * Stand-in for NetEase's NRTC voice call SDK, which no registry serves: the options of a call.
 */
package com.netease.nrtc.sdk;

public class NRtcOptional {

    public void enableServerRecordAudio(boolean enable) {
    }
}
