/*
 * Stand-in for the pen-service app's event callback interface, which no registry serves: the
 * events the tree's forwarder and proxy handle. Stub is the local side that is handed to the
 * service; the pen-service app is not on this device, so no event arrives.
 */
package com.minobex.digitalpen.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemotePenServiceEventCallback extends IInterface {

    void onBatteryStatusUpdated(byte status) throws RemoteException;

    void onConnectFailed(int reason) throws RemoteException;

    void onConnected(int model) throws RemoteException;

    void onCoord(long timestamp, long pageAddress, int x, int y, int force) throws RemoteException;

    void onDisconnected() throws RemoteException;

    void onMemoryStatusUpdated(byte status) throws RemoteException;

    void onNewSession(long pageAddress, int ownerId, int noteId, String sectionName)
            throws RemoteException;

    void onNoCoord(int reason) throws RemoteException;

    void onPGCResult(int result) throws RemoteException;

    void onPendown() throws RemoteException;

    void onPenup() throws RemoteException;

    abstract class Stub extends Binder implements IRemotePenServiceEventCallback {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
