/*
 * Tapping start on the welcome view calls LogoActivity.startHome for the held activity.
 */
package unnamed;

import com.dranetra.activity.LogoActivity;
import com.dranetra.views.WelcomeView;

public class WelcomeListener
    implements WelcomeView.StartWelcomeListener
{

    final LogoActivity activity;

    public WelcomeListener(LogoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStartClick()
    {
        LogoActivity.startHome(activity);
    }
}
