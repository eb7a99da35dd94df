package com.dranetra.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * A notice about one of the user's questions: a text and an extra (MessageExtra or, with a
 * tutor_id, ChatMessageV2 JSON).
 */
@MessageTag("DR:QuestionMsg")
public class MyQuestionMessage extends ContentExtraMessage {

    public static final Parcelable.Creator<MyQuestionMessage> CREATOR = new Parcelable.Creator<MyQuestionMessage>() {
        @Override
        public MyQuestionMessage createFromParcel(Parcel source) {
            return new MyQuestionMessage(source.createByteArray());
        }

        @Override
        public MyQuestionMessage[] newArray(int size) {
            return new MyQuestionMessage[size];
        }
    };

    public static MyQuestionMessage obtain(String content, String extra) {
        return new MyQuestionMessage(content, extra);
    }

    private MyQuestionMessage(String content, String extra) {
        super(content, extra);
    }

    public MyQuestionMessage(byte[] data) {
        super(data);
    }
}
