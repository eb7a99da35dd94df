/*
 * Cancelling the dialog cancels the send message task given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.FeedBackActivity;

public class FeedBackDialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final FeedBackActivity activity;
    final SendMessageTask task;

    public FeedBackDialogCancelListener(FeedBackActivity feedbackactivity, SendMessageTask sendmessagetask)
    {
        activity = feedbackactivity;
        task = sendmessagetask;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        // task must not be null, because unlike FeedBackCancelListener this listener has no check.
        task.cancel();
    }
}
