/*
 * Stand-in for the chat SDK's conversation: one entry of the local conversation list, named by
 * its type and target id, with its unread count, pinning and latest message.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE;

        public String getName() {
            return name().toLowerCase();
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private int unreadMessageCount;
    private boolean top;
    private Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public MessageContent getLatestMessageContent() {
        return latestMessage == null ? null : latestMessage.getContent();
    }

    public long getSentTime() {
        return latestMessage == null ? 0 : latestMessage.getSentTime();
    }

    public String getSenderUserId() {
        return latestMessage == null ? null : latestMessage.getSenderUserId();
    }
}
