/*
 * Parcelable creator that rebuilds PenPointMessage through its Parcel constructor and makes arrays
 * of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranetra.module.custom.PenPointMessage;

public class PenPointMessageCreator implements Parcelable.Creator<PenPointMessage> {

    @Override
    public PenPointMessage createFromParcel(Parcel source) {
        return new PenPointMessage(source);
    }

    @Override
    public PenPointMessage[] newArray(int size) {
        return new PenPointMessage[size];
    }
}
