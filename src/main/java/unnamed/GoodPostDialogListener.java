/*
 * Confirm handler that toggles the good flag of a post: after closing the dialog, it sends "good"
 * with 0 when the loaded post has isgood "1", and with 1 otherwise.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.circle.activity.CirclePostDetailActivity;

public class GoodPostDialogListener implements View.OnClickListener{
    final CirclePostDetailActivity activity;
    final AlertDialog dialog;

    public GoodPostDialogListener(CirclePostDetailActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // Calling equals on the literal handles a null isgood, which then counts as not good and
        // leads to value 1.
        if("1".equals(CirclePostDetailActivity.getPostDetail(this.activity).isgood)){
            CirclePostDetailActivity.triggerModeratePost(this.activity, "good", 0);
        }else {
            CirclePostDetailActivity.triggerModeratePost(this.activity, "good", 1);
        }
    }
}
