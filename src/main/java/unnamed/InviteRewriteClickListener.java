/*
 * Click handler for the invite-code dialog's rewrite button. It logs the "yaoqingmapopup_rewrite"
 * event through MobclickAgent and closes the dialog, leaving the activity running.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.WriteInviteCodeActivity;

public class InviteRewriteClickListener implements View.OnClickListener {
    final WriteInviteCodeActivity activity;
    final AlertDialog dialog;

    public InviteRewriteClickListener(WriteInviteCodeActivity writeInviteCodeActivity, AlertDialog alertDialog) {
        this.activity = writeInviteCodeActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "yaoqingmapopup_rewrite");
        this.dialog.dismiss();
    }
}
