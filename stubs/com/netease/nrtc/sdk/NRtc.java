/*
 * Stand-in for NetEase's NRTC voice call SDK, which no registry serves: a voice call service with
 * no media. Joining a channel answers onJoinedChannel and leaving answers onLeftChannel; no one
 * else ever joins and no sound flows.
 */
package com.netease.nrtc.sdk;

import android.content.Context;

public class NRtc {

    private final NRtcCallback callback;
    private boolean disposed;

    private NRtc(NRtcCallback callback) {
        this.callback = callback;
    }

    public static NRtc create(Context context, NRtcCallback callback, NRtcOptional option) {
        return new NRtc(callback);
    }

    public int joinChannel(String appKey, String token, String channelName, long uid, int mode,
            boolean video, int flags) {
        if (disposed) {
            return -1;
        }
        callback.onJoinedChannel(uid, channelName, "");
        return 0;
    }

    public int leaveChannel() {
        if (disposed) {
            return -1;
        }
        callback.onLeftChannel(new SessionStats());
        return 0;
    }

    /**
     * Releases the engine; a disposed engine joins and leaves no channel.
     */
    public void dispose() {
        disposed = true;
    }
}
