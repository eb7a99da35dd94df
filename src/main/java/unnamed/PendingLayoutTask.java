package unnamed;

class PendingLayoutTask implements java.lang.Runnable
{
    final PullToRefreshLayout view;

    PendingLayoutTask(PullToRefreshLayout view) {
        this.view = view;
    }


    @Override
    public void run()
    {
        // Defers the layout request until whichever queue runs this task.
        this.view.requestLayout();
    }
}
