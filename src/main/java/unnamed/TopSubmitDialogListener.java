package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.circle.activity.CirclePostDetailActivity;

public class TopSubmitDialogListener implements View.OnClickListener {

    final CirclePostDetailActivity activity;
    final AlertDialog dialog;

    public TopSubmitDialogListener(CirclePostDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // An istop of "1" means the post is on top, so this toggles it: 0 takes it off, 1 puts it on.
        if ("1".equals(CirclePostDetailActivity.getPostDetail(this.activity).istop)) {
            CirclePostDetailActivity.triggerModeratePost(this.activity, "top", 0);
        } else {
            CirclePostDetailActivity.triggerModeratePost(this.activity, "top", 1);
        }
    }
}
