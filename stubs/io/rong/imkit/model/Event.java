/*
 * Stand-in for the chat kit's events, posted on RongContext's event bus.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class Event {

    /**
     * A voice-call message arrived; voice calls are not available in this build, so none is posted.
     */
    public static class OnReceiveVoIPMessageEvent {
    }

    /**
     * The messages or the list entry of a conversation changed (sent, received, inserted, deleted,
     * cleared, read, pinned or removed).
     */
    public static class ConversationChangedEvent {

        private final Conversation.ConversationType conversationType;
        private final String targetId;

        public ConversationChangedEvent(Conversation.ConversationType conversationType, String targetId) {
            this.conversationType = conversationType;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
