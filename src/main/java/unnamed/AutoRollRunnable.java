package unnamed;

import com.dranetra.one2one.fragment.One2OneFragment;

import java.util.List;

/**
 * Rolls the next topic into the rolling text; the index wraps by the topic count.
 */
public class AutoRollRunnable implements Runnable
{
    final One2OneFragment fragment;

    public AutoRollRunnable(One2OneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        List<String> messages = One2OneFragment.getMessages(fragment);
        if (messages.size() == 0)
        {
            return;
        }
        One2OneFragment.getRollText(fragment).setText(messages.get(One2OneFragment.getPageIndex(fragment) % messages.size()));
        One2OneFragment.nextPageIndex(fragment);
    }
}
