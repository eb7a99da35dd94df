/*
 * Click handler for the invite-code dialog's skip button: it closes the dialog, calls
 * WriteInviteCodeActivity.finishFrom on the activity, and logs "yaoqingmapopup_skip".
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.WriteInviteCodeActivity;

public class InviteSkipClickListener implements View.OnClickListener {
    final WriteInviteCodeActivity activity;
    final AlertDialog dialog;

    public InviteSkipClickListener(WriteInviteCodeActivity writeInviteCodeActivity, AlertDialog alertDialog) {
        this.activity = writeInviteCodeActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        WriteInviteCodeActivity.finishFrom(this.activity);
        // The event is logged after finishFrom, with the same activity as its context.
        MobclickAgent.onEvent(this.activity, "yaoqingmapopup_skip");
    }
}
