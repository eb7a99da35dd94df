package com.dranetra.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A notice about one of the user's questions: a text and an extra (ChatMessage2 or, with a
 * tutor_id, ChatMessageV2 JSON).
 */
@MessageTag("DR:QuestionMsg")
public class MyQuestionMessage extends MessageContent {

    private String content;
    private String extra;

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
        MyQuestionMessage message = new MyQuestionMessage();
        message.content = content;
        message.extra = extra;
        return message;
    }

    private MyQuestionMessage() {
    }

    /**
     * Decodes what encode wrote.
     */
    public MyQuestionMessage(byte[] data) {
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
