/*
 * Parcelable creator that rebuilds PenPointBaseDatas through its Parcel constructor and makes
 * arrays of the size the framework asks for.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranetra.module.custom.PenPointBaseDatas;

public class PenPointBaseDatasCreator implements Parcelable.Creator<PenPointBaseDatas> {

    @Override
    public PenPointBaseDatas createFromParcel(Parcel source) {
        return new PenPointBaseDatas(source);
    }

    @Override
    public PenPointBaseDatas[] newArray(int size) {
        return new PenPointBaseDatas[size];
    }
}
