/*
 * Stand-in for the chat SDK's bundled parcel helper: writes and reads one Parcelable.
 */
package com.sea_monster.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    public static void writeToParcel(Parcel dest, Parcelable value) {
        dest.writeParcelable(value, 0);
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        return in.readParcelable(type.getClassLoader());
    }
}
