/*
 * Reacts to the rate-app dialog from RateAppHelper. Closing, dismissing and choosing feedback all
 * mark the prompt as shown through HomeActivity, and feedback also opens FeedBackActivity.
 */
package unnamed;

import android.content.Intent;

import com.dranetra.activity.FeedBackActivity;
import com.dranetra.activity.HomeActivity;

public class HomeDialogListener
    implements RateAppHelper.RateDialogListener
{

    final HomeActivity activity;

    public HomeDialogListener(HomeActivity homeactivity)
    {
        activity = homeactivity;
    }

    @Override
    public void onClose()
    {
        HomeActivity.markGoToMarginShown();
    }

    @Override
    public void onDismiss()
    {
        HomeActivity.markGoToMarginShown();
    }

    @Override
    public void onFeedback()
    {
        // The feedback screen is started before the mark is set.
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
        HomeActivity.markGoToMarginShown();
    }
}
