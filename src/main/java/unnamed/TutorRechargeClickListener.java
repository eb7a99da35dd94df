/*
 * Dialog button handler on the tutor publish screen that closes the dialog and opens
 * RechargeActivity with INTENT_FINISH_RECHARGE_SUCCEED set to true; the publish activity is not
 * finished, so it stays in the back stack.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dranetra.activity.RechargeActivity;
import com.dranetra.activity.TutorPublishActivity;

public class TutorRechargeClickListener implements View.OnClickListener {
    final TutorPublishActivity activity;
    final AlertDialog dialog;

    public TutorRechargeClickListener(TutorPublishActivity tutorPublishActivity, AlertDialog alertDialog) {
        this.activity = tutorPublishActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent(this.activity, RechargeActivity.class);
        intent.putExtra("INTENT_FINISH_RECHARGE_SUCCEED", true);
        this.activity.startActivity(intent);
    }
}
