/*
 * Closes the progress dialog and shows the activity dialog on the top activity unless the
 * "login_ctivity_active" flag is set; unlike HomeCheckLoginRunnable, it needs no stored user id.
 */
package unnamed;

import com.dranetra.activity.HomeActivity;

public class HomeLoginCheckRunnable
    implements Runnable
{

    final HomeActivity activity;

    public HomeLoginCheckRunnable(HomeActivity homeactivity)
    {
        activity = homeactivity;
    }

    @Override
    public void run()
    {
        DialogManager.getInstance().dismiss();
        if(!PreferenceStore.getBooleanPref("login_ctivity_active"))
            ActivityDialogManager.getInstance().show(ActivitiesManager.getInstance().getTopActivity());
    }
}
