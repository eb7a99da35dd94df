/*
 * TimerTask that, on each tick, has the activity's UI thread reload the question, and skips ticks
 * once the activity is destroyed.
 */
package unnamed;

import com.dranetra.activity.QuestionDetailActivity;

import java.util.TimerTask;

public class QuestionDetailPollTask extends TimerTask {

    final QuestionDetailActivity activity;

    public QuestionDetailPollTask(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (! activity.isDestroyed()) {
            // TimerTask runs on the Timer's own thread, so the reload is handed to runOnUiThread.
            activity.runOnUiThread(new QuestionDetailRefreshRunnable(this));
        }
    }
}
