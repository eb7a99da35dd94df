/*
 * Dialog button handler on the tutor publish screen that closes the dialog and logs the
 * "sendmicrotutor_canel" event through MobclickAgent, without submitting anything.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.TutorPublishActivity;

public class TutorCancelClickListener implements View.OnClickListener {
    final TutorPublishActivity activity;
    final AlertDialog dialog;

    public TutorCancelClickListener(TutorPublishActivity tutorPublishActivity, AlertDialog alertDialog) {
        this.activity = tutorPublishActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        MobclickAgent.onEvent(this.activity, "sendmicrotutor_canel");
    }
}
