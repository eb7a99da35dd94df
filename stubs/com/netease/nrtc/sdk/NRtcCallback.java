/*
 * Stand-in for NetEase's NRTC voice call SDK, which no registry serves: the call events the
 * tree's com.netease.nrtc.demo.VoiceChatActivity takes.
 */
package com.netease.nrtc.sdk;

/**
 * Call events for NRtc; the NRtc here calls only onJoinedChannel, from joinChannel, and
 * onLeftChannel, from leaveChannel.
 */
public interface NRtcCallback {

    void onJoinedChannel(long uid, String channelName, String clientId);

    void onLeftChannel(SessionStats stats);

    void onUserJoined(long uid);

    void onUserLeft(long uid, int reason);

    void onCallEstablished();

    void onUserMuteAudio(long uid, boolean muted);

    void onUserMuteVideo(long uid, boolean muted);

    void onUserRecordStatusChange(long uid, boolean isRecording);

    void onTakeSnapshotResult(long uid, boolean success, String filePath);

    void onVideoFpsReported(long uid, int fps);

    void onError(int errCode, int connectionId);

    void onNetworkQuality(long uid, int quality);

    void onFirstVideoFrameAvailable(long uid);

    void onConnectionTypeChanged(int netType, int timeOut);

    void onDeviceEvent(long eventId, int deviceType, String deviceId);

    void onRecordEnd(String[] filePaths, int event);
}
