package unnamed;

import com.dranetra.fragments.QuestionCompleteFragment;

/**
 * Posted 1500 ms after a guarded tap: frees the click lock again.
 */
public class QuestionCompleteRefreshTask implements Runnable {
    final QuestionCompleteFragment fragment;

    public QuestionCompleteRefreshTask(QuestionCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        QuestionCompleteFragment.releaseClickLock(fragment);
    }
}
