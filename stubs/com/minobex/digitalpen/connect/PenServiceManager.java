/*
 * Stand-in for the pen SDK's link to the pen-service app, which no registry serves. create checks
 * the licence like PenBLEManager.create and gives null when it fails. Past that it binds the
 * pen-service app through the tree's IRemotePenConnection, with the tree's binding handler and
 * event forwarder; that app is a separate program and is not on this device.
 */
package com.minobex.digitalpen.connect;

import com.minobex.digitalpen.MinobexManager;
import com.minobex.digitalpen.common.LogUtil;
import com.minobex.digitalpen.security.VerifyUtil;
import com.minobex.digitalpen.service.IRemotePenConnection;
import com.minobex.digitalpen.service.IRemotePenServiceEventCallback;

public class PenServiceManager {

    IRemotePenConnection mIRemotePenConnection;
    IRemotePenServiceEventCallback mCallback;
    OnPenConnectListener mOnPenConnectListener;
    OnPenStreamListener mOnPenStreamListener;

    private PenServiceManager() {
        mIRemotePenConnection = IRemotePenConnection.getInstance(MinobexManager.mContext);
        mCallback = new PenServiceEventForwarder(this);
    }

    public static PenServiceManager create(byte[] license) {
        if (!VerifyUtil.checkValidate(license)) {
            return null;
        }
        return new PenServiceManager();
    }

    public void bindService() {
        try {
            mIRemotePenConnection.safelyConnectTheService(new PenServiceBindingHandler(this));
        } catch (Exception e) {
            LogUtil.e("bindService: " + e.getMessage());
        }
    }

    public void setOnPenConnectListener(OnPenConnectListener listener) {
        mOnPenConnectListener = listener;
    }

    public void setOnPenStreamListener(OnPenStreamListener listener) {
        mOnPenStreamListener = listener;
    }

    public void registPen() {
        mIRemotePenConnection.penRegisterCallback(mCallback);
    }

    public void unRegistPen() {
        mIRemotePenConnection.penUnregisterCallback(mCallback);
    }

    public void unbindService() {
        mIRemotePenConnection.penUnregisterCallback(mCallback);
        try {
            mIRemotePenConnection.safelyDisconnectTheService();
        } catch (Exception e) {
            LogUtil.e("unbindService: " + e.getMessage());
        }
    }
}
