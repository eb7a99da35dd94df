/*
 * Runnable that asks the waiting activity to lay out its flash views through the static
 * callLayoutFlashViews accessor.
 */
package unnamed;

import com.dranetra.activity.ActivityPKWaiting;

public class WaitingRefreshRunnable implements Runnable {
    final ActivityPKWaiting activity;

    public WaitingRefreshRunnable(ActivityPKWaiting activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityPKWaiting.callLayoutFlashViews(activity);
    }
}
