/*
 * Dialog button handler on the tutor publish screen that closes the dialog, submits through
 * TutorPublishActivity.submitTutor, and then logs "sendmicrotutor_send".
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.TutorPublishActivity;

public class TutorSendClickListener implements View.OnClickListener {
    final TutorPublishActivity activity;
    final AlertDialog dialog;

    public TutorSendClickListener(TutorPublishActivity tutorPublishActivity, AlertDialog alertDialog) {
        this.activity = tutorPublishActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        TutorPublishActivity.submitTutor(this.activity);
        // The event is logged only after submitTutor returns, so an exception there skips it.
        MobclickAgent.onEvent(this.activity, "sendmicrotutor_send");
    }
}
