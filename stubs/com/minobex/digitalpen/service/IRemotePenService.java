/*
 * Stand-in for the pen-service app's interface, which no registry serves: the calls
 * IRemotePenConnection makes. That app is a separate program and is not on this device, so
 * Stub.asInterface has no service to give (null) and IRemotePenConnection skips every pen call.
 */
package com.minobex.digitalpen.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemotePenService extends IInterface {

    void registerCallback(IRemotePenServiceEventCallback callback) throws RemoteException;

    void unregisterCallback(IRemotePenServiceEventCallback callback) throws RemoteException;

    void penBtConnect(String address) throws RemoteException;

    void penBtCancelConnect() throws RemoteException;

    void penBtDisconnect() throws RemoteException;

    int penGetState() throws RemoteException;

    void penSetSerial(String serial) throws RemoteException;

    String penGetSerial() throws RemoteException;

    String penGetBtAddress() throws RemoteException;

    int penGetSDKVersion() throws RemoteException;

    int penGetType() throws RemoteException;

    void penPauseStreaming() throws RemoteException;

    void penResumeStreaming() throws RemoteException;

    abstract class Stub {

        public static IRemotePenService asInterface(IBinder binder) {
            return null;
        }
    }
}
