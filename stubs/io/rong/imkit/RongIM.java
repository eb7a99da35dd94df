/*
 * Stand-in for the chat kit's entry point: init, connect, the app's message types, item
 * templates, providers and listeners, and opening a conversation screen through the app's
 * rong://<package>/conversation/<type>?targetId=... intent.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static RongIM instance;

    private final RongIMClientWrapper client = new RongIMClientWrapper();

    private RongIM() {
    }

    public static void init(Context context) {
        RongContext.init(context);
        instance = new RongIM();
        registerMessageTemplate(new InfoNotificationMsgItemProvider());
    }

    /**
     * Null until init.
     */
    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        instance.client.connect(token, callback);
    }

    /**
     * Content objects pass within this process, so a custom type needs no decoding: registering
     * one only declares it.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    /**
     * The provider (marked with ProviderTag) shows its content type in conversations.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    /**
     * User infos the provider finds are kept in the user info cache (whatever isCacheUserInfo).
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.getInstance().userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongContext.getInstance().groupInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        RongContext.getInstance().conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongContext.getInstance().conversationListBehaviorListener = listener;
    }

    public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
        RongContext.getInstance().pushMessageListener = listener;
    }

    public RongIMClientWrapper getRongIMClient() {
        return client;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Intent intent = conversationIntent(context, type, targetId, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static Intent conversationIntent(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        return new Intent(Intent.ACTION_VIEW, uri.build());
    }

    public void startPublicServiceProfile(Context context, Conversation.ConversationType type, String targetId) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("publicServiceProfile").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * With true, a sent message whose content has no user info carries the current user's.
     */
    public void setMessageAttachedUserInfo(boolean state) {
        RongContext.getInstance().messageAttachedUserInfo = state;
    }

    /**
     * Keeps the user info and tells the kit's screens on its event bus, which show the name.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        RongContext.getInstance().getUserInfoCache().put(userInfo.getUserId(), userInfo);
        RongContext.getInstance().getEventBus().post(userInfo);
    }

    /**
     * The extension buttons the message input shows for conversations of this type.
     */
    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        RongContext.getInstance().setInputExtensionProviders(type, providers);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        RongContext.getInstance().sendMessageListener = listener;
    }

    public void logout() {
        client.disconnect();
    }

    public void disconnect(boolean isReceivePush) {
        client.disconnect();
    }

    public interface UserInfoProvider {

        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {

        Group getGroupInfo(String groupId);
    }

    /**
     * Location sharing is not offered by this kit; the app implements the interface only.
     */
    public interface LocationProvider {

        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
        }
    }

    public interface OnSendMessageListener {

        /**
         * Returns the message to send, or null to send nothing.
         */
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    /**
     * Each returns true when the app handled the event itself.
     */
    public interface ConversationBehaviorListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {

        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    public enum SentMessageErrorCode {
        NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST
    }
}
