/*
 * Back click handler for the matching wait screen. It posts a ClearChooseEvent on the Rong event
 * bus and calls the activity's match status request. Then it finishes the activity and logs an
 * analytics event.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.ActivityPKWaiting;
import com.dranetra.model.ClearChooseEvent;

import io.rong.imkit.RongContext;

public class WaitingBackClickListener implements View.OnClickListener {
    final ActivityPKWaiting activity;

    public WaitingBackClickListener(ActivityPKWaiting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RongContext.getInstance().getEventBus().post(new ClearChooseEvent());
        ActivityPKWaiting.callRequestMatchStatus(activity);
        activity.finish();
        MobclickAgent.onEvent(activity, "selectopponent_backchecked");
    }
}
