/*
 * Receives pen events from the remote service through the AIDL stub, logs them and passes them to
 * the listeners held by PenServiceManager. Connection goes to mOnPenConnectListener; strokes,
 * coordinates, sessions, read errors and disconnection go to mOnPenStreamListener. Battery, memory
 * and connect-failure events are dropped, and the PGC result is only logged. Both listeners must
 * be set on the manager before events arrive, because each forwarding call dereferences them
 * without a null check.
 */
package com.minobex.digitalpen.connect;

import com.minobex.digitalpen.common.LogUtil;
import com.minobex.digitalpen.service.CommonDefine;
import com.minobex.digitalpen.service.IRemotePenServiceEventCallback;

/**
 * 服务通过AIDL回调过来的数据进行转发.可以自己做处理
 */
final class PenServiceEventForwarder extends IRemotePenServiceEventCallback.Stub {

    private PenServiceManager     mPenMgr;
    /**
     * Holds the label of the last no-coordinate error and is used only for the log line.
     */
    private String                mNoCoordMessage     = "";

    PenServiceEventForwarder(PenServiceManager penMgr) {
        mPenMgr = penMgr;
    }

	@Override
	public final void onBatteryStatusUpdated(byte status) {
		
		
	}

	@Override
	public final void onConnectFailed(int errorCode) {
		
		
	}
	
	@Override
	public final void onConnected(int productId) {
		LogUtil.d("##### onConnected");
		// The product id is passed on unchanged.
		mPenMgr.mOnPenConnectListener.onConnected(productId);
	}
	
	@Override
	public final void onCoord(long timestamp, long pageAddress, int pixel_x, int pixel_y,int force) {
		// Shifts the raw pixel position down by 256 on each axis, so pixel_x 300 becomes x 44 and
		// pixel_x 100 becomes -156.
		int x = pixel_x - 256;
        int y = pixel_y - 256;
        LogUtil.d("##### onCoord : -- PageAddress: " + pageAddress + " X: " + x + " Y: " + y + " F: " + force);
        // The short cast keeps only the low 16 bits, so shifted values outside -32768..32767 wrap
        // around.
        mPenMgr.mOnPenStreamListener.onCoord(timestamp, pageAddress, (short) x, (short) y, force);
		
	}
	
	@Override
	public final void onDisconnected() {
		LogUtil.d("##### onDisconnected");
        mPenMgr.mOnPenStreamListener.onDisconnected();
	}
	
	@Override
	public final void onMemoryStatusUpdated(byte status) {
		
		
	}
	

    @Override
    public final void onNewSession(long pageAddress , int ownerId, int noteId, String sectionName) {
    	
    	LogUtil.d("##### onNewSession : VID: " + ownerId + " PID: " + noteId + " S " + sectionName);
    	// The last argument is always 0 on this path.
    	mPenMgr.mOnPenStreamListener.onNewSession(pageAddress, ownerId, noteId, sectionName, 0);
    }

	@Override
	public final void onNoCoord(int errorCode) {
		
		// Picks a log label for the known stream error codes, and any other code gets the default
		// label. The raw errorCode is forwarded in every case, so listeners do not depend on this
		// mapping.
		switch (errorCode) {
			
		case CommonDefine.STREAM_ERROR_DECODE_FAILED:
            mNoCoordMessage = "onNoCoord : STREAM_ERROR_DECODE_FAILED";
            break;
        case CommonDefine.STREAM_ERROR_LOCKED_SEGMENT:
            mNoCoordMessage = "onNoCoord : STREAM_ERROR_LOCKED_SEGMENT";
            break;
        case CommonDefine.STREAM_ERROR_NON_ANOTO_PAPER:
            mNoCoordMessage = "onNoCoord : STREAM_ERROR_NON_ANOTO_PAPER";
            break;
        case CommonDefine.STREAM_ERROR_FRAME_SKIPPED:
            mNoCoordMessage = "onNoCoord : STREAM_ERROR_FRAME_SKIPPED";
            break;
        case CommonDefine.STREAM_ERROR_CAMERA_RESTARTED:
            mNoCoordMessage = "onNoCoord : STREAM_ERROR_CAMERA_RESTARTED";
            break;
        default:
            mNoCoordMessage = "onNoCoord : Unkonwn Event";
            break;
		}
        LogUtil.d("##### " + mNoCoordMessage);
        mPenMgr.mOnPenStreamListener.onNoCoord(errorCode);
		
	}

	@Override
	public final void onPGCResult(int nResult) {
		LogUtil.d("#### onPGCResult() - result : " + nResult);
		
	}
	
	@Override
	public final void onPendown() {
		LogUtil.d("##### onPendown()");
        mPenMgr.mOnPenStreamListener.onPendown();
		
	}

	@Override
	public final void onPenup() {
		LogUtil.d("##### onPenup()");
        mPenMgr.mOnPenStreamListener.onPenup();
		
	}
	
}
