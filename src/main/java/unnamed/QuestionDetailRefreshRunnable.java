/*
 * Runnable posted by QuestionDetailPollTask that reloads the question for the task's activity.
 */
package unnamed;

import com.dranetra.activity.QuestionDetailActivity;

class QuestionDetailRefreshRunnable implements Runnable {

    final QuestionDetailPollTask task;

    QuestionDetailRefreshRunnable(QuestionDetailPollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        QuestionDetailActivity.reloadQuestion(task.activity);
    }
}
