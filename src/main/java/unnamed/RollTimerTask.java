/*
 * On each timer tick, sends an empty message with code 1 through the handler the fragment exposes;
 * it does no other work.
 */
package unnamed;

import com.dranetra.one2one.fragment.One2OneFragment;

import java.util.TimerTask;

public class RollTimerTask extends TimerTask
{
    final One2OneFragment fragment;

    public RollTimerTask(One2OneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        One2OneFragment.getHandler(fragment).sendEmptyMessage(1);
    }
}
