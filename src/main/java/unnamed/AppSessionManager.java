/*
 * Holds one process-wide manager, made by the first getInstance call from that caller's
 * application context. It owns helpers built once along with it and a database manager built on
 * first use. Callers fetch a helper through its accessor and change it in place, so every caller
 * sees the same objects. The nested types hold guidance flags, the conversation on screen, seconds
 * left per tutor, values in the app_session preferences file, a local tip inserter and the call
 * notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

/**
 * The chat session's state for the whole app: the tutoring session (one TutorStatus, read as
 * status, state or session), the values kept across restarts, and the call notification.
 */
public class AppSessionManager {

    private static AppSessionManager instance;

    private final Context context;
    private final TutorStatus tutorStatus = new TutorStatus();
    private final Preferences preferences;
    private final VoipHelper voipHelper = new VoipHelper();
    private final GuidanceState guidanceState = new GuidanceState();
    private final ConversationState conversationState = new ConversationState();
    private final TutorCache tutorCache = new TutorCache();
    private final TipSender tipSender = new TipSender();
    private DatabaseManager database;

    private AppSessionManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        preferences = new Preferences(this.context.getSharedPreferences("app_session", Context.MODE_PRIVATE));
    }

    /**
     * The method is synchronized, so two first callers cannot make two instances. The context
     * passed on later calls is ignored.
     */
    public static synchronized AppSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppSessionManager(context);
        }
        return instance;
    }

    public TutorStatus getTutorStatus() {
        return tutorStatus;
    }

    /**
     * All three accessors return the same TutorStatus, so a change made through one is seen
     * through the others.
     */
    public TutorStatus getTutorState() {
        return tutorStatus;
    }

    public TutorStatus getTutorSession() {
        return tutorStatus;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public VoipHelper getVoipHelper() {
        return voipHelper;
    }

    public GuidanceState guidanceState() {
        return guidanceState;
    }

    public ConversationState conversationState() {
        return conversationState;
    }

    public TutorCache tutorCache() {
        return tutorCache;
    }

    public TipSender tipSender() {
        return tipSender;
    }

    /**
     * Built on the first call and reused afterwards; the method is synchronized, so concurrent
     * first calls make only one.
     */
    public synchronized DatabaseManager getDatabase() {
        if (database == null) {
            database = new DatabaseManager(context);
        }
        return database;
    }

    /**
     * The guidance (one-to-one tutoring) screen's state: open, its tutor id, in front.
     */
    public static class GuidanceState {

        private boolean inGuidance;
        /**
         * The tutor id starts as "" rather than null.
         */
        private String tutorId = "";
        private boolean foreground;

        public void setInGuidance(boolean inGuidance) {
            this.inGuidance = inGuidance;
        }

        public void setTutorId(String tutorId) {
            this.tutorId = tutorId;
        }

        public void setForeground(boolean foreground) {
            this.foreground = foreground;
        }
    }

    /**
     * The guidance conversation on screen: its partner, tutor id and session ("" when none).
     */
    public static class ConversationState {

        private String sessionId = "";
        private String targetId = "";
        private String tutorId = "";

        public String getSessionId() {
            return sessionId;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setTutorId(String tutorId) {
            this.tutorId = tutorId;
        }
    }

    public static class TutorCache {

        private final RemainTimeStore remainTimeStore = new RemainTimeStore();

        public RemainTimeStore remainTimeStore() {
            return remainTimeStore;
        }
    }

    /**
     * The seconds left of each tutoring session, by tutor id.
     */
    public static class RemainTimeStore {

        private final Map<String, Integer> seconds = new HashMap<String, Integer>();

        /**
         * A second save for the same tutor id replaces the earlier value; removing an unknown id
         * changes nothing.
         */
        public void saveRemainSeconds(String tutorId, int remainSeconds) {
            seconds.put(tutorId, remainSeconds);
        }

        public void removeRemainSeconds(String tutorId) {
            seconds.remove(tutorId);
        }
    }

    /**
     * Tips shown in a guidance conversation as local notices (not sent).
     */
    public static class TipSender {

        /**
         * The notice carries the tutor JSON with the minutes the session can be extended by.
         */
        public void sendRemainTip(String targetId, String tip, String extendTime) {
            // The tip text serves both as the visible notice and as part of its extra JSON.
            InformationNotificationMessage message = InformationNotificationMessage.obtain(tip);
            message.setExtra(new TutorMessageBuilder().buildTutorJsonWithExtend(tip, extendTime));
            // The notice is inserted into the local private conversation with targetId, under
            // sender id "rong" and with no callback, so success or failure is not reported here.
            RongIM.getInstance().getRongIMClient().insertMessage(Conversation.ConversationType.PRIVATE, targetId,
                    "rong", message, null);
        }
    }

    /**
     * Values of the tutoring session that outlive the process.
     */
    public static class Preferences {

        private static final String TUTOR_ID = "pre_tutor_id";

        private final SharedPreferences prefs;

        Preferences(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getString(String key) {
            // An unset key reads as "". apply writes in the background, so a failed write is not
            // reported to the caller.
            return prefs.getString(key, "");
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        public String getTutorId() {
            return getString(TUTOR_ID);
        }

        public void putTutorId(String tutorId) {
            putString(TUTOR_ID, tutorId);
        }
    }

    /**
     * The ongoing-call notification: a tap opens the call screen.
     */
    public class VoipHelper {

        /**
         * A fixed id means each new call notification replaces the one already shown instead of
         * adding another.
         */
        private static final int NOTIFICATION_ID = 0x564f4950;
        private static final String CHANNEL_ID = "voip_calls";

        public void showCallingNotification(Context ctx, Class<?> conversationActivity, Class<?> callSide,
                                            int titleRes, int iconRes, Bitmap largeIcon) {
            // VoipHelper is an inner class so it can use the outer manager's application context
            // for the system service; the intent and the builder use the ctx argument.
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(ctx, callSide);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 is always reused, so with FLAG_UPDATE_CURRENT a matching pending
            // intent is updated in place. Recent Android releases require a mutability flag such
            // as FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder;
            // API 26 and above need a channel. Creating one that already exists does not make a
            // second, and the title string doubles as the channel name.
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, ctx.getString(titleRes),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(ctx, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(ctx);
            }
            // An ongoing notification cannot be swiped away, so this one stays until it is
            // cancelled by NOTIFICATION_ID.
            builder.setSmallIcon(iconRes)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(ctx.getString(titleRes))
                    .setContentIntent(pendingIntent)
                    .setOngoing(true);
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
