/*
 * Gives both subclasses the two directions of the wire format. The byte[] constructor parses a
 * UTF-8 JSON object with the keys content and extra, and encode writes the same two keys.
 */
package com.dranetra.chat.message;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/**
 * The body MyQuestionMessage and TutorAcceptMessage share: a text and an extra, stored as JSON.
 */
public abstract class ContentExtraMessage extends MessageContent {

    private String content;
    private String extra;

    protected ContentExtraMessage(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    /**
     * Decodes what encode wrote.
     */
    protected ContentExtraMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            content = json.optString("content");
            // optString turns a missing key into an empty string. If parsing fails, both fields
            // stay null and the error is only printed.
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
