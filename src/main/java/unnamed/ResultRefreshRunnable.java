/*
 * Runnable that shows the question tip on the result screen; its run body is identical to
 * ResultReloadRunnable's.
 */
package unnamed;

import com.dranetra.activity.ActivityPKResult;

public class ResultRefreshRunnable implements Runnable {
    final ActivityPKResult activity;

    public ResultRefreshRunnable(ActivityPKResult activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityPKResult.showQuestionTip(activity);
    }
}
