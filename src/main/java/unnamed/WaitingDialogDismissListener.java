/*
 * Dismiss listener that clears the waiting activity's paused flag. WaitingHandler drops its
 * messages while that flag is set, so dismissing the dialog lets them through again.
 */
package unnamed;

import android.content.DialogInterface;

import com.dranetra.activity.ActivityPKWaiting;

public class WaitingDialogDismissListener implements DialogInterface.OnDismissListener {

    final ActivityPKWaiting activity;

    public WaitingDialogDismissListener(ActivityPKWaiting activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.paused = false;
    }
}
