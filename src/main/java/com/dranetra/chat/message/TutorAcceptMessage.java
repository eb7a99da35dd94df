package com.dranetra.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * A teacher's answer to a tutoring request: a text and an extra (ChatMessageV2 JSON: the tutor
 * id, the teacher, the action and the sender's version).
 */
@MessageTag("DR:TutorAcceptMsg")
public class TutorAcceptMessage extends ContentExtraMessage {

    public static final Parcelable.Creator<TutorAcceptMessage> CREATOR = new Parcelable.Creator<TutorAcceptMessage>() {
        @Override
        public TutorAcceptMessage createFromParcel(Parcel source) {
            return new TutorAcceptMessage(source.createByteArray());
        }

        @Override
        public TutorAcceptMessage[] newArray(int size) {
            return new TutorAcceptMessage[size];
        }
    };

    public static TutorAcceptMessage obtain(String content, String extra) {
        return new TutorAcceptMessage(content, extra);
    }

    private TutorAcceptMessage(String content, String extra) {
        super(content, extra);
    }

    public TutorAcceptMessage(byte[] data) {
        super(data);
    }
}
