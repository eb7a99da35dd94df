/*
 * Posts a delayed finish of the given activity on a handler. Each onActivity call restarts the
 * five-minute delay, and shutdown removes the pending finish.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes the scanner after five minutes without a scan.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    /**
     * Handler() binds to the looper of the thread that creates it, so this must be built on a
     * thread with a looper, such as the UI thread.
     */
    private final Handler handler = new Handler();
    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        // Starts the countdown as soon as the timer is built.
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
