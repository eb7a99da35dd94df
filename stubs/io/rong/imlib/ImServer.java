/*
 * The chat SDK's server, stood in for inside this process. The backend stand-in (or a test)
 * registers the tokens it hands out with addToken, and delivers messages from other users
 * (a teacher, the system) with deliver, as the real server would push them; changeStatus plays
 * the server's connection events (e.g. kicked off by another client). Discussions and chat rooms
 * are kept here as stored groups of user ids.
 */
package io.rong.imlib;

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

    private static final Map<String, String> tokens = new HashMap<String, String>();
    private static final Map<String, Set<String>> discussions = new HashMap<String, Set<String>>();
    private static final Map<String, Set<String>> chatRooms = new HashMap<String, Set<String>>();
    private static final List<Message> pending = new ArrayList<Message>();
    private static int lastDiscussionId;

    private ImServer() {
    }

    /**
     * Makes token valid for userId; connect with any other token answers onTokenIncorrect.
     */
    public static synchronized void addToken(String token, String userId) {
        tokens.put(token, userId);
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
     * Tells the client's connection status listener a status, as the server would; any status but
     * CONNECTED leaves the client unconnected.
     */
    public static void changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        RongIMClient.getInstance().changeStatus(status);
    }

    /**
     * Forgets tokens, groups and held messages (for tests).
     */
    public static synchronized void reset() {
        tokens.clear();
        discussions.clear();
        chatRooms.clear();
        pending.clear();
    }

    static synchronized String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    static synchronized List<Message> takePending() {
        List<Message> result = new ArrayList<Message>(pending);
        pending.clear();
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
