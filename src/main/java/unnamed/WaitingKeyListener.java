/*
 * Dialog key listener that resumes matching when the back key is reported. Returning false leaves
 * the event unconsumed, so the dialog's default key handling still runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dranetra.activity.ActivityPKWaiting;

public class WaitingKeyListener implements DialogInterface.OnKeyListener {
    final ActivityPKWaiting activity;

    public WaitingKeyListener(ActivityPKWaiting activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityPKWaiting.callResumeMatching(activity);
        }
        return false;
    }
}
