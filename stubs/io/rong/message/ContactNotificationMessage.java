/*
 * Stand-in for the chat SDK's contact notification (a friend request between two users).
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ContactNtf")
public class ContactNotificationMessage extends MessageContent {

    private String sourceUserId;
    private String message;

    public static ContactNotificationMessage obtain(String sourceUserId, String message) {
        ContactNotificationMessage notification = new ContactNotificationMessage();
        notification.sourceUserId = sourceUserId;
        notification.message = message;
        return notification;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        return encodeFields("sourceUserId", sourceUserId, "message", message);
    }
}
