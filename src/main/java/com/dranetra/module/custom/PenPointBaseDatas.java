/*
 * Wraps a raw byte array so it can cross a Parcel; writeToParcel and the Parcel constructor must
 * stay symmetric, each handling exactly one byte-array entry.
 */
package com.dranetra.module.custom;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PenPointBaseDatasCreator;

public class PenPointBaseDatas implements Parcelable {

    public static final Creator<PenPointBaseDatas> CREATOR = new PenPointBaseDatasCreator();

    public byte[] data;

    public PenPointBaseDatas(Parcel in) {
        data = in.createByteArray();
    }

    public PenPointBaseDatas(byte[] data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }
}
