/*
 * When a dialog is cancelled, this stops the auth code check task it was given, if there is one,
 * and clears the activity's check-running flag.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.AuthCodeActivity;

public class AuthCodeCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final AuthCodeActivity activity;
    final CheckAuthCodeTask task;

    public AuthCodeCancelListener(AuthCodeActivity authcodeactivity, CheckAuthCodeTask checkauthcodetask)
    {
        activity = authcodeactivity;
        task = checkauthcodetask;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        if(task != null)
            task.cancel();
        // The flag is cleared even when task is null.
        AuthCodeActivity.setCheckRunning(activity, false);
    }
}
