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

    private AppSessionManager(Context context) {
        this.context = context.getApplicationContext();
        preferences = new Preferences(this.context.getSharedPreferences("app_session", Context.MODE_PRIVATE));
    }

    public static synchronized AppSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppSessionManager(context);
        }
        return instance;
    }

    public TutorStatus getTutorStatus() {
        return tutorStatus;
    }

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

        private static final int NOTIFICATION_ID = 0x564f4950;
        private static final String CHANNEL_ID = "voip_calls";

        public void showCallingNotification(Context ctx, Class<?> conversationActivity, Class<?> callSide,
                                            int titleRes, int iconRes, Bitmap largeIcon) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(ctx, callSide);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, ctx.getString(titleRes),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(ctx, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(ctx);
            }
            builder.setSmallIcon(iconRes)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(ctx.getString(titleRes))
                    .setContentIntent(pendingIntent)
                    .setOngoing(true);
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
