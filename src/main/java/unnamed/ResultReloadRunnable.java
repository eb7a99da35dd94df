/*
 * Runnable that shows the question tip on the result screen; its run body is identical to
 * ResultRefreshRunnable's.
 */
package unnamed;

import com.dranetra.activity.ActivityPKResult;

public class ResultReloadRunnable implements Runnable {
    final ActivityPKResult activity;

    public ResultReloadRunnable(ActivityPKResult activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityPKResult.showQuestionTip(activity);
    }
}
