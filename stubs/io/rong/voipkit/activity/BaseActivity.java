/*
 * Stand-in for the chat SDK's voice-call screen base. Voice calls are a device-bound service that
 * this build does not have: no call is ever placed (isSupportCPU is false). What stays is the
 * call-time counter shown in a TextView and the calling flag.
 */
package io.rong.voipkit.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

public class BaseActivity extends FragmentActivity {

    public static boolean VOICE_CALLING;

    protected NotificationManager mNotificationManager;
    protected String mPeerid;
    protected boolean isSupportCPU;
    protected int mTimeCount;
    protected TextView mTitleText;

    private final Handler handler = new Handler();
    private Runnable timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Counts mTimeCount up once a second and shows it as m:ss (h:mm:ss from an hour on).
     */
    protected void startTimer(final TextView textView) {
        stopTimer();
        timer = new Runnable() {
            @Override
            public void run() {
                int hours = mTimeCount / 3600;
                int minutes = mTimeCount / 60 % 60;
                int seconds = mTimeCount % 60;
                textView.setText(hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                        : String.format("%d:%02d", minutes, seconds));
                mTimeCount++;
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(timer);
    }

    private void stopTimer() {
        if (timer != null) {
            handler.removeCallbacks(timer);
            timer = null;
        }
    }

    /**
     * Ends the call with mPeerid: the counter stops and the calling flag clears.
     */
    protected void endVoip() {
        stopTimer();
        VOICE_CALLING = false;
    }

    /**
     * Ends the call notice for mPeerid; with no call placed there is none to remove.
     */
    protected void endVoipNotification() {
        VOICE_CALLING = false;
    }

    protected void showMaskLayout(boolean show) {
    }
}
