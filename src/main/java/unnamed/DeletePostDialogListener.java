/*
 * Confirm handler for deleting a post: it closes the dialog, then asks CirclePostDetailActivity to
 * moderate the post with action "del" and value 1.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.circle.activity.CirclePostDetailActivity;

public class DeletePostDialogListener implements View.OnClickListener{

    final CirclePostDetailActivity activity;
    final AlertDialog dialog;

    public DeletePostDialogListener(CirclePostDetailActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is already gone when the moderation request starts.
        this.dialog.dismiss();
        CirclePostDetailActivity.triggerModeratePost(this.activity, "del", 1);
    }
}
