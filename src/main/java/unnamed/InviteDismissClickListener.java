/*
 * Click handler for a dialog button on the invite-code screen that closes the dialog and then
 * calls WriteInviteCodeActivity.finishFrom with the activity, logging no analytics event.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.WriteInviteCodeActivity;

public class InviteDismissClickListener implements View.OnClickListener {
    final WriteInviteCodeActivity activity;
    final AlertDialog dialog;

    public InviteDismissClickListener(WriteInviteCodeActivity writeInviteCodeActivity, AlertDialog alertDialog) {
        this.activity = writeInviteCodeActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        WriteInviteCodeActivity.finishFrom(this.activity);
    }
}
