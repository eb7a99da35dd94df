/*
 * The chat SDK's server, stood in for inside this process. The backend stand-in registers the
 * tokens it hands out with addToken. It keeps what the app sends for its target (sentTo reads it
 * as the other side would), delivers messages from other users (a teacher, the system) with
 * deliver, as the real server would push them, and changeStatus plays the server's connection
 * events (e.g. kicked off by another client). Discussions and chat rooms are kept here as stored
 * groups of user ids; an uploaded picture is kept as a file of the server's own.
 */
package io.rong.imlib;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public final class ImServer {

    /**
     * Tokens are system properties (this prefix + token = user id): the backend stand-in may run
     * in another class loader (a Robolectric sandbox loads the app's classes anew) than the client.
     */
    private static final String TOKEN_PROPERTY = "io.rong.imlib.token.";
    private static final Map<String, Set<String>> discussions = new HashMap<String, Set<String>>();
    private static final Map<String, Set<String>> chatRooms = new HashMap<String, Set<String>>();
    private static final List<Message> pending = new ArrayList<Message>();
    /** Target id -> the messages the app sent to it, as that side receives them. */
    private static final Map<String, List<Message>> sent = new HashMap<String, List<Message>>();
    private static int lastDiscussionId;

    private ImServer() {
    }

    /**
     * Makes token valid for userId; connect with any other token answers onTokenIncorrect.
     */
    public static void addToken(String token, String userId) {
        System.setProperty(TOKEN_PROPERTY + token, userId);
    }

    /**
     * A message from senderUserId in the conversation (type, targetId) of this device's user. It
     * arrives at once while the client is connected, else on its next connect.
     */
    public static Message deliver(Conversation.ConversationType type, String targetId, String senderUserId,
                                  MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        RongIMClient client = RongIMClient.getInstance();
        if (client != null && client.isConnected()) {
            client.receive(message, 0);
        } else {
            synchronized (ImServer.class) {
                pending.add(message);
            }
        }
        return message;
    }

    /**
     * What the app sent to targetId (a user, or a group, discussion or chat room), oldest first, as
     * that side receives it: a private message comes in the conversation with its sender. This is
     * the other side's view, for tests and the start runner.
     */
    public static synchronized List<Message> sentTo(String targetId) {
        List<Message> messages = sent.get(targetId);
        return messages == null ? new ArrayList<Message>() : new ArrayList<Message>(messages);
    }

    /**
     * Keeps a message the client sent for its target; a user gets it on connecting.
     */
    static synchronized void keep(Message message) {
        String conversation = message.getConversationType() == Conversation.ConversationType.PRIVATE
                ? message.getSenderUserId() : message.getTargetId();
        Message received = Message.obtain(conversation, message.getConversationType(), message.getContent());
        received.setSenderUserId(message.getSenderUserId());
        received.setExtra(message.getExtra());
        List<Message> messages = sent.get(message.getTargetId());
        if (messages == null) {
            messages = new ArrayList<Message>();
            sent.put(message.getTargetId(), messages);
        }
        messages.add(received);
    }

    /**
     * Keeps a copy of the file at localUri (a file: address) under the server's folder in the
     * temp directory and gives the copy's address; null when the file cannot be read.
     */
    static Uri upload(Uri localUri) {
        if (localUri == null || !"file".equals(localUri.getScheme())) {
            return null;
        }
        try {
            File folder = new File(System.getProperty("java.io.tmpdir"), "imserver");
            if (!folder.isDirectory() && !folder.mkdirs()) {
                return null;
            }
            File copy = File.createTempFile("upload", "_" + localUri.getLastPathSegment(), folder);
            Files.copy(new File(localUri.getPath()).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Uri.fromFile(copy);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Tells the client's connection status listener a status, as the server would; any status but
     * CONNECTED leaves the client unconnected.
     */
    public static void changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        RongIMClient.getInstance().changeStatus(status);
    }

    /**
     * Forgets groups, sent and held messages (for tests); the backend's tokens stay valid.
     */
    public static synchronized void reset() {
        discussions.clear();
        chatRooms.clear();
        pending.clear();
        sent.clear();
    }

    static String userOf(String token) {
        return token == null ? null : System.getProperty(TOKEN_PROPERTY + token);
    }

    /**
     * The messages held for the device's user and those sent to userId, now delivered.
     */
    static synchronized List<Message> takePending(String userId) {
        List<Message> result = new ArrayList<Message>(pending);
        pending.clear();
        List<Message> toUser = sent.remove(userId);
        if (toUser != null) {
            result.addAll(toUser);
        }
        return result;
    }

    static synchronized String createDiscussion(String name, List<String> members) {
        String id = "discussion" + (++lastDiscussionId);
        discussions.put(id, new HashSet<String>(members));
        return id;
    }

    static synchronized void joinChatRoom(String chatRoomId, String userId) {
        Set<String> members = chatRooms.get(chatRoomId);
        if (members == null) {
            members = new HashSet<String>();
            chatRooms.put(chatRoomId, members);
        }
        members.add(userId);
    }

    static synchronized boolean quitChatRoom(String chatRoomId, String userId) {
        Set<String> members = chatRooms.get(chatRoomId);
        return members != null && members.remove(userId);
    }

    /**
     * Null when userId may send to the conversation: discussions and chat rooms take only members.
     */
    static synchronized RongIMClient.ErrorCode checkMember(Conversation.ConversationType type, String targetId,
                                                           String userId) {
        if (type == Conversation.ConversationType.DISCUSSION) {
            Set<String> members = discussions.get(targetId);
            return members != null && members.contains(userId) ? null : RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
        }
        if (type == Conversation.ConversationType.CHATROOM) {
            Set<String> members = chatRooms.get(targetId);
            return members != null && members.contains(userId) ? null : RongIMClient.ErrorCode.NOT_IN_CHATROOM;
        }
        return null;
    }
}
