/*
 * Closes the progress dialog, then shows the activity dialog on the top activity when a user id is
 * stored and the "login_ctivity_active" flag is not set.
 */
package unnamed;

import com.dranetra.activity.HomeActivity;

public class HomeCheckLoginRunnable
    implements Runnable
{

    final HomeActivity activity;

    public HomeCheckLoginRunnable(HomeActivity homeactivity)
    {
        activity = homeactivity;
    }

    @Override
    public void run()
    {
        DialogManager.getInstance().dismiss();
        if(StringUtil.isNotBlank(PreferenceStore.getStringPref(ApiConstants.uidKey, "")) && !PreferenceStore.getBooleanPref("login_ctivity_active"))
            ActivityDialogManager.getInstance().show(ActivitiesManager.getInstance().getTopActivity());
    }
}
