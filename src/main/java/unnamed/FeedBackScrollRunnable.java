/*
 * Scrolls the feedback pull-refresh list toward its end when run.
 */
package unnamed;

import android.widget.ListView;

import com.dranetra.activity.FeedBackActivity;

public class FeedBackScrollRunnable
    implements Runnable
{

    final FeedBackActivity activity;

    public FeedBackScrollRunnable(FeedBackActivity feedbackactivity)
    {
        activity = feedbackactivity;
    }

    /**
     * The requested position is the adapter count plus 1, which lies beyond the adapter's last
     * index.
     */
    @Override
    public void run()
    {
        ((ListView)FeedBackActivity.getPullRefreshList(activity).getRefreshableView()).setSelection(FeedBackActivity.getAdapter(activity).getCount() + 1);
    }
}
