/*
 * Runs an NRtc channel session for a user id and token supplied by the caller, and forwards join
 * and leave events to an optional RecordCallback. onCreate must be called first: it creates the
 * engine with server audio recording enabled and joins the channel. onDestroy leaves the channel
 * and disposes the engine. The engine callbacks mostly log; onError also shows a toast and leaves
 * the channel.
 */
package com.netease.nrtc.demo;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.netease.nrtc.sdk.NRtc;
import com.netease.nrtc.sdk.NRtcCallback;
import com.netease.nrtc.sdk.NRtcOptional;
import com.netease.nrtc.sdk.SessionStats;
import com.netease.nrtc.sdk.toolbox.ScreenLocker;

public class VoiceChatActivity implements NRtcCallback{

    private static final String TAG = "Chat";

    private Context mContext;
    private NRtc mNrtc;

    private long remoteId;
    private long uid;

    private boolean videoEnabled;
    private boolean serverRecordAudio;

    private String token;
    private String channelName;

    private ScreenLocker locker;

   

    public void onCreate(Context context, long myuid, String channelName, String myToken) {
        mContext = context;
        uid = myuid;

        this.channelName = channelName;

        videoEnabled = false;

        token = myToken;

        NRtcOptional option = new NRtcOptional();
        option.enableServerRecordAudio(true);

        // Failures are only printed. If create throws, mNrtc stays null; if the join throws, the
        // engine exists but is not in the channel. Both leave and onDestroy cope with these cases
        // through their null checks.
        try {
            mNrtc = NRtc.create(mContext, this, option);
            mNrtc.joinChannel("YOUR_APP_KEY", token, this.channelName, uid, 1, false, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the channel and disposes the engine only if an NRtc instance was created.
     */
    public void onDestroy() {
        if (mNrtc != null) {
            mNrtc.leaveChannel();
            mNrtc.dispose();
            // Clearing the field makes a second onDestroy call do nothing.
            mNrtc = null;
        }
    }

    /**
     * Leaves the channel but keeps the engine, so onDestroy is still needed to dispose it.
     */
    private void leave() {
        if (mNrtc != null) {
            mNrtc.leaveChannel();
        }
    }

    /**
     * Levels other than DEBUG, INFO, WARN and ERROR, for example VERBOSE, are dropped without
     * output.
     */
    private void log(int level, String message) {
        switch (level) {
            case Log.DEBUG:
                Log.d(TAG, message);
                break;
            case Log.INFO:
                Log.i(TAG, message);
                break;
            case Log.WARN:
                Log.w(TAG, message);
                break;
            case Log.ERROR:
                Log.e(TAG, message);
                break;
            default:
                break;
        }
    }


    // ===================== NRtcCallback =========================

    @Override
    public void onJoinedChannel(long uid, String channelName, String clientId) {
        // Passes the uid the engine reports for this join, not a channel id, to channelIDBack.
        if (mRecordCallback != null) {
            mRecordCallback.channelIDBack(uid);
        }
    }

    @Override
    public void onLeftChannel(SessionStats stats) {
    }

    @Override
    public void onUserJoined(long uid) {
        // Only signals that someone joined; the remote uid is not passed on.
        if (mRecordCallback != null) {
            mRecordCallback.toJoin(true);
        }
    }

    @Override
    public void onUserLeft(long uid, int reason) {
        // The leave reason and the uid are not passed on, only a true flag.
        if (mRecordCallback != null) {
            mRecordCallback.toLeft(true);
        }
    }

    @Override
    public void onCallEstablished() {
        log(Log.INFO ,"onCallEstablished");
    }

    @Override
    public void onUserMuteAudio(long uid, boolean muted) {
        log(Log.WARN, "audio muted-> " + uid + "#" + muted);
    }

    @Override
    public void onUserMuteVideo(long uid, boolean muted) {
        log(Log.WARN, "video muted->" + uid + "#" + muted );
    }

    @Override
    public void onUserRecordStatusChange(long uid, boolean isRecording) {
        log(Log.WARN, "record change->" + uid + "->" + isRecording);
    }

    @Override
    public void onTakeSnapshotResult(long uid, boolean success, String filepath) {
        log(Log.DEBUG,"snapshot->" + uid + "#" + success);
    }

    @Override
	public void onVideoFpsReported(long uid, int fps) {
        log(Log.INFO,"fps->" + uid + "#" + fps );
    }

    @Override
    public void onError(int errCode, int connectionId) {
        log(Log.ERROR , "error->" + errCode + "#" + connectionId);
        Toast.makeText(mContext, errCode + "#" + connectionId, Toast.LENGTH_SHORT).show();
        // After an error the engine stays allocated until onDestroy disposes it.
        leave();
    }

    @Override
    public void onNetworkQuality(long uid, int quality) {
    }

	

    @Override
    public void onFirstVideoFrameAvailable(long userId) {
        log(Log.WARN, "first video available :" + userId);
    }

    @Override
    public void onConnectionTypeChanged(int netType,int timeOut) {
        log(Log.WARN, "connection change : " + timeOut + "->" + netType);

    }

	@Override
	public void onDeviceEvent(long eventId, int deviceType, String deviceId) {
        log(Log.WARN, "device->" + eventId + "#(" + deviceType + "," + deviceId + ")");
    }

	@Override
	public void onRecordEnd(String[] filePath, int event) {
        log(Log.WARN, "record end ->" + event);
		
	}
    
    /**
     * Stays null until setRecordCallback is called; each callback that forwards events checks it
     * for null first.
     */
    RecordCallback mRecordCallback = null;
    
    public void setRecordCallback(RecordCallback callback) {
		this.mRecordCallback = callback;
	}
}
