/*
 * Stand-in for the chat SDK's push notification: what a notification for an arrived message
 * shows (its summary text) and which conversation it leads to.
 */
package io.rong.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {

    private String pushContent;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;

    public PushNotificationMessage(String pushContent, Conversation.ConversationType conversationType,
                                   String targetId, String senderUserId) {
        this.pushContent = pushContent;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
    }

    public String getPushContent() {
        return pushContent;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
}
