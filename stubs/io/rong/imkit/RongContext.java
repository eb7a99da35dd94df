/*
 * Stand-in for the chat kit's context: the app's Context wrapped, with the kit's event bus (the
 * app's default bus, on which its screens hear the kit's and each other's events),
 * a background executor, the registered listeners and providers, the user/group info caches
 * (filled through the app's providers), the conversations on screen and the push notification
 * shown for an arrived message.
 */
package io.rong.imkit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import io.rong.imkit.model.ConversationInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private final EventBus eventBus = EventBus.getDefault();
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final List<ConversationInfo> conversationInfos = new ArrayList<ConversationInfo>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates =
            new HashMap<Class<?>, IContainerItemProvider.MessageProvider>();
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
            new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
    private final PushNotificationMng pushNotificationMng = new PushNotificationMng();

    RongIM.UserInfoProvider userInfoProvider;
    RongIM.GroupInfoProvider groupInfoProvider;
    RongIM.ConversationBehaviorListener conversationBehaviorListener;
    RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    RongIM.OnSendMessageListener sendMessageListener;
    RongIMClient.OnReceivePushMessageListener pushMessageListener;
    boolean messageAttachedUserInfo;

    private final InfoCache<UserInfo> userInfoCache = new InfoCache<UserInfo>() {
        @Override
        protected UserInfo find(String userId) {
            return userInfoProvider == null ? null : userInfoProvider.getUserInfo(userId);
        }
    };
    private final InfoCache<Group> groupInfoCache = new InfoCache<Group>() {
        @Override
        protected Group find(String groupId) {
            return groupInfoProvider == null ? null : groupInfoProvider.getGroupInfo(groupId);
        }
    };
    private final InfoCache<PublicServiceProfile> publicServiceInfoCache = new InfoCache<PublicServiceProfile>();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void executorBackground(Runnable runnable) {
        background.execute(runnable);
    }

    /**
     * Marks a conversation as on screen: its arriving messages raise no push notification.
     */
    public void registerConversationInfo(ConversationInfo info) {
        synchronized (conversationInfos) {
            conversationInfos.add(info);
        }
    }

    public void unregisterConversationInfo(ConversationInfo info) {
        synchronized (conversationInfos) {
            conversationInfos.remove(info);
        }
    }

    boolean isShown(Conversation.ConversationType type, String targetId) {
        synchronized (conversationInfos) {
            for (ConversationInfo info : conversationInfos) {
                if (info.getConversationType() == type && info.getTargetId().equals(targetId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public PushNotificationMng getPushNotificationMng() {
        return pushNotificationMng;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public InfoCache<UserInfo> getUserInfoCache() {
        return userInfoCache;
    }

    public InfoCache<Group> getGroupInfoCache() {
        return groupInfoCache;
    }

    public InfoCache<PublicServiceProfile> getPublicServiceInfoCache() {
        return publicServiceInfoCache;
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        templates.put(tag.messageContent(), provider);
    }

    /**
     * The registered item provider for a content type, or null.
     */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    void setInputExtensionProviders(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    public InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = extendProviders.get(type);
        return providers == null ? new InputProvider.ExtendProvider[0] : providers;
    }

    /**
     * The one-line text for a message content: its provider's summary, a text message's text, a
     * picture or voice label, a rich content's title, or the type name.
     */
    @SuppressWarnings("unchecked")
    public Spannable getContentSummary(MessageContent content) {
        IContainerItemProvider.MessageProvider provider = getMessageTemplate(content.getClass());
        if (provider != null) {
            return provider.getContentSummary(content);
        }
        if (content instanceof TextMessage) {
            return new SpannableString(((TextMessage) content).getContent());
        }
        if (content instanceof ImageMessage) {
            return new SpannableString(getString(R.string.rc_summary_image));
        }
        if (content instanceof VoiceMessage) {
            return new SpannableString(getString(R.string.rc_summary_voice, ((VoiceMessage) content).getDuration()));
        }
        if (content instanceof RichContentMessage) {
            return new SpannableString(((RichContentMessage) content).getTitle());
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return new SpannableString(tag == null ? "" : tag.value());
    }

    /**
     * A cache of infos by id; a missing one is asked of the app's provider (when there is one) and
     * kept once found.
     */
    public static class InfoCache<V> {

        private final Map<String, V> map = new HashMap<String, V>();

        public synchronized V get(String id) {
            V value = map.get(id);
            if (value == null) {
                value = find(id);
                if (value != null) {
                    map.put(id, value);
                }
            }
            return value;
        }

        public synchronized void put(String id, V value) {
            map.put(id, value);
        }

        protected V find(String id) {
            return null;
        }
    }

    /**
     * Shows the notification for an arrived message that the app's push listener left to the kit;
     * a tap opens the conversation.
     */
    public class PushNotificationMng {

        private static final int NOTIFICATION_ID = 0x524f4e47;
        private static final String CHANNEL_ID = "rong_messages";

        void notify(PushNotificationMessage message) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = RongIM.conversationIntent(RongContext.this, message.getConversationType(),
                    message.getTargetId(), null);
            PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.rc_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(RongContext.this, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(RongContext.this);
            }
            builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                    .setContentText(message.getPushContent())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            manager.notify(NOTIFICATION_ID, builder.build());
        }

        public void onRemoveNotification() {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        }
    }
}
