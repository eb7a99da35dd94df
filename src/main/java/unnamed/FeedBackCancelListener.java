/*
 * Cancelling the dialog cancels the request FeedBackActivity currently holds, if it holds one.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.FeedBackActivity;

public class FeedBackCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final FeedBackActivity activity;

    public FeedBackCancelListener(FeedBackActivity feedbackactivity)
    {
        activity = feedbackactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        // A null request means nothing is cancelled.
        if(FeedBackActivity.getRequest(activity) != null)
            FeedBackActivity.getRequest(activity).cancel();
    }
}
