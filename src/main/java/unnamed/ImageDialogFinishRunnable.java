/*
 * Finishes the activity of the ImageDialogClickListener it was built with; that listener posts it
 * with a delay.
 */
package unnamed;

class ImageDialogFinishRunnable
    implements Runnable
{
    final ImageDialogClickListener outer;

    ImageDialogFinishRunnable(ImageDialogClickListener imagedialogclicklistener)
    {
        outer = imagedialogclicklistener;
    }

    @Override
    public void run()
    {
        outer.activity.finish();
    }
}
