/*
 * A click on the promotion image opens VideoWebViewActivity with the dialog's url and title, then
 * finishes the dialog activity 500 ms later through ImageDialogFinishRunnable.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dranetra.activity.ImageDialogActivity;
import com.dranetra.activity.VideoWebViewActivity;

public class ImageDialogClickListener
    implements android.view.View.OnClickListener
{

    final ImageDialogActivity activity;

    public ImageDialogClickListener(ImageDialogActivity imagedialogactivity)
    {
        activity = imagedialogactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, VideoWebViewActivity.class);
        intent.putExtra(ApiConstants.urlKey, ImageDialogActivity.getUrl(activity));
        intent.putExtra("PAGE_TITLE", ImageDialogActivity.getPageTitle(activity));
        activity.startActivity(intent);
        // Posting to the activity's handler delays finish, so the new activity has already been
        // started when this one closes.
        activity.getHandler().postDelayed(new ImageDialogFinishRunnable(this), 500L);
    }
}
