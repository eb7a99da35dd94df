/*
 * Stand-in for the chat kit's conversation info: a conversation (type and target id) that a
 * screen shows.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class ConversationInfo {

    private final Conversation.ConversationType conversationType;
    private final String targetId;

    private ConversationInfo(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public static ConversationInfo obtain(Conversation.ConversationType conversationType, String targetId) {
        return new ConversationInfo(conversationType, targetId);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}
