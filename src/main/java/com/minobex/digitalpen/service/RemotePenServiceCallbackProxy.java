/*
 * Caller-side Binder proxy for the pen service event callback. Each method writes the same
 * interface token and then its arguments into a Parcel, and sends the Parcel to the remote IBinder
 * with a transaction code of its own; the codes in use run from 1 to 11. Every call passes flag 1
 * (IBinder.FLAG_ONEWAY) and a null reply, so it returns without waiting for the receiver and gets
 * nothing back. The receiving side must read the fields in the same order and with the same types
 * as they are written here.
 */
package com.minobex.digitalpen.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RemotePenServiceCallbackProxy implements IRemotePenServiceEventCallback {
	/**
	 * Binder that every call is sent through; asBinder also returns it.
	 */
	private IBinder mRemote;

	
	RemotePenServiceCallbackProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void onBatteryStatusUpdated(byte battery) throws RemoteException {
		// The Parcel comes from the system pool and is recycled in finally, even when transact
		// throws RemoteException.
		Parcel _data = Parcel.obtain();
		try {
			// The token must match the descriptor expected on the receiving side.
			_data.writeInterfaceToken("com.pengenerations.android.penservice.hid.IRemotePGPenServiceEventCallback");
			_data.writeByte(battery);
			// Code 9 with flag 1 makes this a one-way call, and the boolean result of transact is
			// ignored.
			mRemote.transact(9, _data, null, 1);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onConnectFailed(int reason) throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.pengenerations.android.penservice.hid.IRemotePGPenServiceEventCallback");
			_data.writeInt(reason);
			mRemote.transact(2, _data, null, 1);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onConnected(int model) throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.pengenerations.android.penservice.hid.IRemotePGPenServiceEventCallback");
			_data.writeInt(model);
			mRemote.transact(1, _data, null, 1);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onCoord(long timestamp, long pageAddress, int x, int y, int force)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.pengenerations.android.penservice.hid.IRemotePGPenServiceEventCallback");
			// Wire order is timestamp, pageAddress, x, y, force, so the receiver must read two
			// longs and then three ints.
			_data.writeLong(timestamp);
			_data.writeLong(pageAddress);
			_data.writeInt(x);
			_data.writeInt(y);
			_data.writeInt(force);
			mRemote.transact(6, _data, null, 1);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onDisconnected() throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.pengenerations.android.penservice.hid.IRemotePGPenServiceEventCallback");
			// No arguments are written; the token alone is the payload.
			mRemote.transact(3, _data, null, 1);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onMemoryStatusUpdated(byte status) throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.pengenerations.android.penservice.hid.IRemotePGPenServiceEventCallback");
			_data.writeByte(status);
			mRemote.transact(10, _data, null, 1);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onNewSession(long pageAddress, int ownerId, int noteId, String sectionName)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.pengenerations.android.penservice.hid.IRemotePGPenServiceEventCallback");
			_data.writeLong(pageAddress);
			_data.writeInt(ownerId);
			_data.writeInt(noteId);
			// Parcel.writeString accepts null, so a null section name is sent as null.
			_data.writeString(sectionName);
			mRemote.transact(4, _data, null, 1);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onNoCoord(int reason) throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.pengenerations.android.penservice.hid.IRemotePGPenServiceEventCallback");
			_data.writeInt(reason);
			mRemote.transact(7, _data, null, 1);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onPGCResult(int result) throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.pengenerations.android.penservice.hid.IRemotePGPenServiceEventCallback");
			_data.writeInt(result);
			mRemote.transact(11, _data, null, 1);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onPendown() throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.pengenerations.android.penservice.hid.IRemotePGPenServiceEventCallback");
			// Pen-down and pen-up (code 8 below) carry only the token, so any timing must come
			// from the receiver.
			mRemote.transact(5, _data, null, 1);
		} finally {
			_data.recycle();
		}
	}

	@Override
	public void onPenup() throws RemoteException {
		Parcel _data = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.pengenerations.android.penservice.hid.IRemotePGPenServiceEventCallback");
			mRemote.transact(8, _data, null, 1);
		} finally {
			_data.recycle();
		}
	}

}
