/*
 * Schedules a repeating wake-up alarm that broadcasts back to this receiver, and stops it from the
 * receiver. setRepeatingAlarm wraps an explicit intent with the given action in a broadcast
 * PendingIntent and registers it with AlarmManager. On each firing, onReceive checks the action.
 * For "action_tutor" it calls cancelAlarm, but only when the app is not in the foreground;
 * cancelAlarm rebuilds the PendingIntent from the received intent and also clears the app's
 * notifications.
 */
package com.dranetra.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import unnamed.ForegroundChecker;

public class AlarmReceiver extends BroadcastReceiver {

    private final static String TAG = AlarmReceiver.class.getSimpleName();

    /**
     * Cancel the alarm for the given intent and clear all notifications
     */
    public static void cancelAlarm(Context context, Intent intent) {
        // A PendingIntent matches the one registered earlier only when the action, component, data
        // and categories are equal and the request code is also 0. Extras are ignored in that
        // comparison.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.cancel(sender);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Log.i(TAG, ">>>>cancel(Context context, Intent intent)>>>");
        // cancelAll removes every notification this app has posted, not only the ones tied to this
        // alarm.
        nm.cancelAll();
    }


    /**
     * second is the delay in seconds before the first firing, and recurrence is the interval in
     * milliseconds. For example, 60 and 3600000 fire one minute from now and then hourly. Calling
     * this again with the same action replaces the earlier alarm, because the PendingIntent
     * matches.
     */
    public static void setRepeatingAlarm(Context context, String action,int second,int recurrence) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND,second);

        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                recurrence, //按照时间间隔执行
                sender);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "action_tutor":
                // While the app stays in the foreground, the alarm keeps repeating.
                boolean bexist = ForegroundChecker.isAppInForeground(context, "com.dranetra");
                if (!bexist) {
                    AlarmReceiver.cancelAlarm(context, intent);
                }
                break;
            default:
                break;
        }
    }
}
