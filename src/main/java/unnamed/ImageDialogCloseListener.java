/*
 * The close button finishes ImageDialogActivity and starts nothing else.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ImageDialogActivity;

public class ImageDialogCloseListener
    implements android.view.View.OnClickListener
{

    final ImageDialogActivity activity;

    public ImageDialogCloseListener(ImageDialogActivity imagedialogactivity)
    {
        activity = imagedialogactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
