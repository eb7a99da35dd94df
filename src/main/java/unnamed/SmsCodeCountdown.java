/*
 * Counts down once a second on the main looper. execute reports the starting value through
 * onProgress, then schedules ticks. Each tick decrements the count and reports onPageChanged while
 * it stays above zero, then calls onFinished at zero. setActive(true) must come before the first
 * tick, or run returns at once and the countdown stops without notice.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts setSeconds seconds down on the main thread and reports to a ProgressCallback. Nothing
 * is reported after stop().
 */
public class SmsCodeCountdown implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressCallback callback;
    private int seconds;
    private boolean active;

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void execute() {
        if (callback != null) {
            callback.onProgress(seconds);
        }
        handler.postDelayed(this, 1000);
    }

    public void stop() {
        active = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!active) {
            return;
        }
        seconds--;
        // With 3 seconds, execute reports 3, the ticks report 2 and 1, and the third tick
        // finishes; a start of 1 or less finishes on the first tick.
        if (seconds > 0) {
            if (callback != null) {
                callback.onPageChanged(seconds);
            }
            handler.postDelayed(this, 1000);
        } else {
            active = false;
            if (callback != null) {
                callback.onFinished();
            }
        }
    }
}
