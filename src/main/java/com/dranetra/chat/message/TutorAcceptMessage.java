package com.dranetra.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A teacher's answer to a tutoring request: a text and an extra (ChatMessageV2 JSON: the tutor
 * id, the teacher, the action and the sender's version).
 */
@MessageTag("DR:TutorAcceptMsg")
public class TutorAcceptMessage extends MessageContent {

    private String content;
    private String extra;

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
        TutorAcceptMessage message = new TutorAcceptMessage();
        message.content = content;
        message.extra = extra;
        return message;
    }

    private TutorAcceptMessage() {
    }

    /**
     * Decodes what encode wrote.
     */
    public TutorAcceptMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            content = json.optString("content");
            extra = json.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        return encodeFields("content", content, "extra", extra);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
