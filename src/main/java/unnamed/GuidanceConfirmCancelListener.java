/*
 * Confirm button of the cancel dialog on the guidance detail screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.MicroGuidanceDetailActivity;

import io.rong.imkit.RongContext;

public class GuidanceConfirmCancelListener implements View.OnClickListener {

    final MicroGuidanceDetailActivity activity;
    final AlertDialog dialog;

    public GuidanceConfirmCancelListener(MicroGuidanceDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first in both branches. With no tutor info loaded yet there is
        // nothing to act on, so only a RefreshEvent is posted; otherwise the activity's
        // requestOrder is called.
        dialog.dismiss();
        if (MicroGuidanceDetailActivity.getTutorInfo(activity) == null) {
            RongContext.getInstance().getEventBus().post(new RefreshEvent());
        } else {
            activity.requestOrder();
        }
    }
}
