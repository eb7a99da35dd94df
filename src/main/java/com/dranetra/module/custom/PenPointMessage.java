/*
 * Defines a Rong IM message content type tagged "RC:PenPtMsg" whose payload is the byte array held
 * in a PenPointBaseDatas. encode() hands those bytes to the messaging library unchanged. Parceling
 * instead nests the whole PenPointBaseDatas through ParcelUtils, so the Parcel constructor and
 * writeToParcel must keep using the same helper.
 */
package com.dranetra.module.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.sea_monster.common.ParcelUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import unnamed.PenPointMessageCreator;

@MessageTag(value = "RC:PenPtMsg")
public class PenPointMessage extends MessageContent {

    PenPointBaseDatas content;

    public static final Parcelable.Creator<PenPointMessage> CREATOR = new PenPointMessageCreator();

    public PenPointMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in, PenPointBaseDatas.class);
    }

    public PenPointMessage(PenPointBaseDatas content) {
        this.content = content;
    }

    public PenPointMessage(byte[] data) {
        this.content = new PenPointBaseDatas(data);
    }

    @Override
    public byte[] encode() {
        // content must be set before encoding; the array is returned as is, not copied.
        return content.data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    public PenPointBaseDatas getContent() {
        return content;
    }

    public void setContent(PenPointBaseDatas content) {
        this.content = content;
    }
}
