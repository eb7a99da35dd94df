/*
 * Timer tick for the waiting screen: each run advances the fragment's counter on the timer thread,
 * then posts a CountdownTextUpdater to the UI handler.
 */
package unnamed;

import com.dranetra.fragments.QuestionWaitFragment;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public CountdownTask(QuestionWaitFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        QuestionWaitFragment.incrementRemainingSeconds(fragment);
        fragment.getUiHandler().post(new CountdownTextUpdater(this));
    }
    final QuestionWaitFragment fragment;
}
