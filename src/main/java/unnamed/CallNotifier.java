/*
 * Announces an ongoing voice call in two steps. It starts one given activity, then posts a
 * status-bar notification whose tap opens a second activity. The notification is built with the
 * platform constructor before Honeycomb and with NotificationCompat on later versions, and its
 * title comes from a string resource resolved through RongContext.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import io.rong.imkit.RongContext;

public class CallNotifier {
  private Context context;

  public CallNotifier(Context context) {
    this.context = context;
  }

  /**
   * The bitmap and smallIconId are used only on Honeycomb and later; the older branch takes its
   * icon from the application info instead.
   */
  public void showCallNotification(Context context, Class callNotificationActivity, Class targetActivity, int titleId, int smallIconId, Bitmap bitmap) {
    context.startActivity(new Intent(context, callNotificationActivity));
    String title = RongContext.getInstance().getString(titleId);
    Intent intent = new Intent();
    intent.setClass(RongContext.getInstance(), targetActivity);
    // CLEAR_TOP makes a tap bring an existing instance of the target activity forward and finish
    // the activities above it in the task.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Request code 0 with FLAG_UPDATE_CURRENT means a repeat call reuses the same PendingIntent
    // and refreshes its intent.
    PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    Notification notification;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
    {
      notification = new Notification(RongContext.getInstance().getApplicationInfo().icon, title + ":正在语音通话", System.currentTimeMillis());
      notification.setLatestEventInfo(context, title, "正在语音通话", pendingIntent);
      notification.flags = Notification.FLAG_AUTO_CANCEL;
      notification.defaults = Notification.DEFAULT_SOUND;
    } else {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
      builder.setLargeIcon(bitmap);
      builder.setSmallIcon(smallIconId);
      builder.setTicker(title + ":正在语音通话");
      builder.setContentTitle(title);
      builder.setContentText("正在语音通话");
      builder.setContentIntent(pendingIntent);
      builder.setAutoCancel(true);
      builder.setOngoing(true);
      builder.setDefaults(Notification.DEFAULT_ALL);
      notification = builder.build();
    }
    NotificationManager manager = (NotificationManager) RongContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    // Because the ID is fixed at 17, each call replaces the previous notification instead of
    // adding another one.
    manager.notify(17, notification);
  }
}
