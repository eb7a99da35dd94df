/*
 * Cancelling the dialog cancels the request that AuthCodeActivity holds at that moment.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.AuthCodeActivity;

public class AuthCodeDialogCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final AuthCodeActivity activity;

    public AuthCodeDialogCancelListener(AuthCodeActivity authcodeactivity)
    {
        activity = authcodeactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        // The request is read when the cancel happens, and there is no null check here, so the
        // activity must hold one.
        AuthCodeActivity.getAuthCodeRequest(activity).cancel();
    }
}
