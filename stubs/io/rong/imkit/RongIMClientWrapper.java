/*
 * Stand-in for the chat kit's client as RongIM hands it out: the client with the kit's part of
 * sending (the app's send listener, attached user info, the message filter) and receiving (the
 * push notification for a conversation not on screen), and the kit's event bus told of each
 * change to a conversation's messages and of each connection status.
 */
package io.rong.imkit;

import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RongIMClientWrapper extends RongIMClient {

    private MessageFilter messageFilter;

    RongIMClientWrapper() {
    }

    public void setMessageFilter(MessageFilter filter) {
        messageFilter = filter;
    }

    @Override
    protected boolean beforeSend(Message message) {
        RongContext context = RongContext.getInstance();
        if (context.sendMessageListener != null && context.sendMessageListener.onSend(message) == null) {
            return false;
        }
        if (context.messageAttachedUserInfo && message.getContent().getUserInfo() == null) {
            message.getContent().setUserInfo(context.getUserInfoCache().get(getCurrentUserId()));
        }
        return messageFilter == null || messageFilter.filterMessage(message);
    }

    @Override
    protected void afterSend(Message message, ErrorCode error) {
        RongIM.OnSendMessageListener listener = RongContext.getInstance().sendMessageListener;
        if (listener == null) {
            return;
        }
        RongIM.SentMessageErrorCode code = null;
        if (error == ErrorCode.NOT_IN_CHATROOM) {
            code = RongIM.SentMessageErrorCode.NOT_IN_CHATROOM;
        } else if (error == ErrorCode.NOT_IN_DISCUSSION) {
            code = RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION;
        }
        listener.onSent(message, code);
    }

    /**
     * A message for a conversation that is not on screen goes to the app's push listener; when
     * that does not take it, the kit shows the notification.
     */
    @Override
    protected void received(Message message) {
        RongContext context = RongContext.getInstance();
        if (context.isShown(message.getConversationType(), message.getTargetId())) {
            return;
        }
        CharSequence summary = context.getContentSummary(message.getContent());
        PushNotificationMessage push = new PushNotificationMessage(summary == null ? null : summary.toString(),
                message.getConversationType(), message.getTargetId());
        if (context.pushMessageListener == null || !context.pushMessageListener.onReceivePushMessage(push)) {
            context.getPushNotificationMng().notify(push);
        }
    }

    /**
     * The kit's screens hear of each connection status on its event bus.
     */
    @Override
    protected void statusChanged(ConnectionStatusListener.ConnectionStatus status) {
        RongContext.getInstance().getEventBus().post(status);
    }

    @Override
    protected void storeChanged(Conversation.ConversationType type, String targetId) {
        RongContext.getInstance().getEventBus().post(new Event.ConversationChangedEvent(type, targetId));
    }

    public interface MessageFilter {

        /**
         * False stops the message from being sent.
         */
        boolean filterMessage(Message message);
    }
}
