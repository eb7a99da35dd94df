/*
 * Runnable that asks the given pull-to-refresh view for a fresh layout pass when it runs, so the
 * request can be posted to run later.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
class PendingLayoutTask implements java.lang.Runnable
{
    final PullToRefreshBase view;

    PendingLayoutTask(PullToRefreshBase view) {
        this.view = view;
    }


    @Override
    public void run()
    {
        this.view.requestLayout();
    }
}
