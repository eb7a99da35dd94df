/*
 * Stand-in for the chat SDK's client: the connection (with a token the server stand-in
 * ImServer knows), the local message store per conversation (type and target id), sending,
 * receiving, conversation lists, unread counts, discussions and chat rooms. All of it runs in
 * this process; callbacks arrive on the main thread, as the app expects.
 */
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.notification.PushNotificationMessage;

/**
 * Keeps the connection state, a message list and a conversation map per user in this process, with
 * ImServer standing in for the server, so unlike the real client nothing goes over the network.
 * Results are posted to the main looper, so callbacks run after the calling method has returned.
 * connect resolves the token through ImServer, empties the store when the user changes and then
 * receives what ImServer held. Sends, inserts and received messages go through store, which
 * numbers each message and updates its conversation entry, and changes to the store end in the
 * storeChanged hook on the main thread.
 */
public class RongIMClient {

    private static RongIMClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Message> messages = new ArrayList<Message>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    private int lastMessageId;
    private String currentUserId;
    private boolean connected;
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener connectionStatusListener;

    /**
     * The client made last is the one getInstance returns (RongIM.init makes it).
     */
    protected RongIMClient() {
        instance = this;
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * A token the server stand-in does not know answers onTokenIncorrect. Connecting as another
     * user than the last starts an empty store; messages the server held meanwhile arrive after
     * onSuccess.
     */
    public void connect(String token, final ConnectCallback callback) {
        // The token is only looked up among the system properties that ImServer.addToken sets,
        // with no server round trip; a null or unknown token gives onTokenIncorrect.
        final String userId = ImServer.userOf(token);
        if (userId == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        synchronized (this) {
            if (!userId.equals(currentUserId)) {
                messages.clear();
                conversations.clear();
            }
            currentUserId = userId;
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId);
            }
        });
        List<Message> pending = ImServer.takePending(userId);
        for (int i = 0; i < pending.size(); i++) {
            receive(pending.get(i), pending.size() - 1 - i);
        }
    }

    public void disconnect() {
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    void changeStatus(final ConnectionStatusListener.ConnectionStatus status) {
        connected = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        post(new Runnable() {
            @Override
            public void run() {
                if (connectionStatusListener != null) {
                    connectionStatusListener.onChanged(status);
                }
                statusChanged(status);
            }
        });
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /**
     * pushContent and pushData are passed on, but the seven-argument sendMessage never reads them,
     * so no push text or data goes with the message, whereas the real client uses them for the
     * notification an offline receiver gets.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback) {
        sendMessage(type, targetId, content, pushContent, pushData, callback, null);
    }

    /**
     * Stores the message as sent, hands it to the server (ImServer keeps it for its target) and
     * reports its id. A message that the send hooks reject, or sent while not connected or to a
     * discussion or chat room the user is not in, is not stored and fails with the matching error
     * code.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback,
                            final ResultCallback<Message> resultCallback) {
        final Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        final ErrorCode error;
        if (!beforeSend(message)) {
            error = ErrorCode.MESSAGE_REJECTED;
        } else if (!connected) {
            error = ErrorCode.NOT_CONNECTED;
        } else {
            error = ImServer.checkMember(type, targetId, currentUserId);
        }
        if (error != null) {
            message.setSentStatus(Message.SentStatus.FAILED);
        } else {
            store(message, Message.SentStatus.SENT, false);
            ImServer.keep(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    if (resultCallback != null) {
                        resultCallback.onSuccess(message);
                    }
                    if (callback != null) {
                        callback.onSuccess(message.getMessageId());
                    }
                } else if (callback != null) {
                    callback.onError(message.getMessageId(), error);
                }
                afterSend(message, error);
                if (error == null) {
                    storeChanged(message.getConversationType(), message.getTargetId());
                }
            }
        });
    }

    /**
     * Uploads the picture of an ImageMessage from its local file (ImServer keeps a copy, whose
     * address becomes the remote one), then sends the message as sendMessage does. A picture that
     * cannot be read is not sent and fails with UPLOAD_FAILED.
     */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        final Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        ImageMessage image = (ImageMessage) content;
        final Uri remoteUri = ImServer.upload(image.getLocalUri());
        if (remoteUri != null) {
            image.setRemoteUri(remoteUri);
        } else {
            message.setSentStatus(Message.SentStatus.FAILED);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onAttached(message);
                if (remoteUri != null) {
                    // Progress is reported once, as 100, right after onAttached; the real client
                    // reports upload progress as the picture goes up.
                    callback.onProgress(message, 100);
                } else {
                    callback.onError(message, ErrorCode.UPLOAD_FAILED);
                }
            }
        });
        if (remoteUri == null) {
            return;
        }
        sendMessage(type, targetId, content, pushContent, pushData, new SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
            }

            @Override
            public void onError(Integer messageId, ErrorCode errorCode) {
                message.setSentStatus(Message.SentStatus.FAILED);
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        }, new ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (callback != null) {
                    callback.onSuccess(sent);
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Stores a message in a conversation without sending it; it counts as sent when the sender is
     * the current user and as received otherwise, and adds no unread count.
     */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, final ResultCallback<Message> callback) {
        final Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        store(message, senderUserId != null && senderUserId.equals(currentUserId)
                ? Message.SentStatus.SENT : Message.SentStatus.RECEIVED, false);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                storeChanged(message.getConversationType(), message.getTargetId());
            }
        });
    }

    /**
     * A message from the server side (ImServer): stored as received with an unread count, then
     * handed to the app's receive listener and the kit.
     */
    void receive(final Message message, final int left) {
        store(message, Message.SentStatus.RECEIVED, true);
        post(new Runnable() {
            @Override
            public void run() {
                if (receiveListener != null) {
                    receiveListener.onReceived(message, left);
                }
                received(message);
                storeChanged(message.getConversationType(), message.getTargetId());
            }
        });
    }

    private synchronized void store(Message message, Message.SentStatus status, boolean unread) {
        message.setMessageId(++lastMessageId);
        message.setSentStatus(status);
        message.setSentTime(System.currentTimeMillis());
        messages.add(message);
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            conversations.put(key, conversation);
        }
        conversation.setLatestMessage(message);
        if (unread) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    /**
     * Conversations of the given types (all when none is given), pinned ones first, then the
     * latest message first.
     */
    public void getConversationList(final ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        final List<Conversation> result = new ArrayList<Conversation>();
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        synchronized (this) {
            for (Conversation conversation : conversations.values()) {
                if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                    result.add(conversation);
                }
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.valueOf(b.getSentTime()).compareTo(a.getSentTime());
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
                                final ResultCallback<Conversation> callback) {
        final Conversation conversation;
        synchronized (this) {
            conversation = conversations.get(key(type, targetId));
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(conversation);
            }
        });
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation == null) {
                return;
            }
            conversation.setTop(isTop);
        }
        notifyChanged(type, targetId);
    }

    /**
     * Takes the conversation off the list; its messages stay stored.
     */
    public void removeConversation(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            conversations.remove(key(type, targetId));
        }
        notifyChanged(type, targetId);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Iterator<Message> it = messages.iterator();
            while (it.hasNext()) {
                Message message = it.next();
                if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                    it.remove();
                }
            }
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setLatestMessage(null);
            }
        }
        notifyChanged(type, targetId);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> callback) {
        boolean changed = false;
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation != null && conversation.getUnreadMessageCount() > 0) {
                conversation.setUnreadMessageCount(0);
                changed = true;
            }
        }
        if (changed) {
            notifyChanged(type, targetId);
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(true);
                }
            });
        }
    }

    public void deleteMessages(int[] messageIds) {
        deleteMessages(messageIds, null);
    }

    public void deleteMessages(int[] messageIds, final ResultCallback<Boolean> callback) {
        List<Message> deleted = new ArrayList<Message>();
        synchronized (this) {
            for (int id : messageIds) {
                Iterator<Message> it = messages.iterator();
                while (it.hasNext()) {
                    Message message = it.next();
                    if (message.getMessageId() == id) {
                        it.remove();
                        deleted.add(message);
                    }
                }
            }
            for (Message message : deleted) {
                Conversation conversation = conversations.get(key(message.getConversationType(), message.getTargetId()));
                if (conversation != null && conversation.getLatestMessage() == message) {
                    List<Message> rest = find(message.getConversationType(), message.getTargetId(), -1, 1);
                    conversation.setLatestMessage(rest.isEmpty() ? null : rest.get(0));
                }
            }
        }
        for (Message message : deleted) {
            notifyChanged(message.getConversationType(), message.getTargetId());
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(true);
                }
            });
        }
    }

    /**
     * The count newest messages of a conversation, oldest first.
     */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    /**
     * Up to count messages older than the message oldestMessageId (-1: from the newest), oldest
     * first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, final ResultCallback<List<Message>> callback) {
        final List<Message> result;
        synchronized (this) {
            result = find(type, targetId, oldestMessageId, count);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private List<Message> find(Conversation.ConversationType type, String targetId, int beforeId, int count) {
        List<Message> result = new ArrayList<Message>();
        for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
            Message message = messages.get(i);
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)
                    && (beforeId < 0 || message.getMessageId() < beforeId)) {
                result.add(0, message);
            }
        }
        return result;
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId,
                               final ResultCallback<Integer> callback) {
        final int count;
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            count = conversation == null ? 0 : conversation.getUnreadMessageCount();
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(count);
            }
        });
    }

    /**
     * The unread messages of all conversations of the given types.
     */
    public void getUnreadCount(final ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int total = 0;
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        synchronized (this) {
            for (Conversation conversation : conversations.values()) {
                if (wanted.contains(conversation.getConversationType())) {
                    total += conversation.getUnreadMessageCount();
                }
            }
        }
        final int count = total;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(count);
            }
        });
    }

    /**
     * The server stand-in makes a discussion of the current user and the given users.
     */
    public void createDiscussion(String name, List<String> userIds, final CreateDiscussionCallback callback) {
        List<String> members = new ArrayList<String>(userIds);
        members.add(currentUserId);
        final String discussionId = ImServer.createDiscussion(name, members);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(discussionId);
            }
        });
    }

    /**
     * defMessageCount is ignored here: joining fetches no earlier chat room messages, whereas the
     * real client pulls up to that many recent ones on joining.
     */
    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        ImServer.joinChatRoom(chatRoomId, currentUserId);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        final boolean wasIn = ImServer.quitChatRoom(chatRoomId, currentUserId);
        post(new Runnable() {
            @Override
            public void run() {
                if (wasIn) {
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorCode.NOT_IN_CHATROOM);
                }
            }
        });
    }

    /**
     * Send hook for the kit: false rejects the message before it is stored.
     */
    protected boolean beforeSend(Message message) {
        return true;
    }

    /**
     * Send hook for the kit, on the main thread: error is null when the message was stored.
     */
    protected void afterSend(Message message, ErrorCode error) {
    }

    /**
     * Receive hook for the kit, on the main thread, after the app's receive listener.
     */
    protected void received(Message message) {
    }

    /**
     * Connection hook for the kit, on the main thread, after the app's status listener.
     */
    protected void statusChanged(ConnectionStatusListener.ConnectionStatus status) {
    }

    /**
     * Store hook for the kit, on the main thread: a conversation's messages or entry changed.
     */
    protected void storeChanged(Conversation.ConversationType type, String targetId) {
    }

    private void notifyChanged(final Conversation.ConversationType type, final String targetId) {
        post(new Runnable() {
            @Override
            public void run() {
                storeChanged(type, targetId);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    public abstract static class CreateDiscussionCallback extends ResultCallback<String> {
    }

    public abstract static class OperationCallback {

        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {

        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {

        public abstract void onAttached(Message message);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);
    }

    public enum ErrorCode {
        NOT_CONNECTED, MESSAGE_REJECTED, NOT_IN_DISCUSSION, NOT_IN_CHATROOM, UPLOAD_FAILED
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE("network unavailable"),
            CONNECTED("connected"),
            CONNECTING("connecting"),
            DISCONNECTED("disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT("signed in on another device");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface OnReceiveMessageListener {

        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {

        boolean onReceivePushMessage(PushNotificationMessage message);
    }
}
