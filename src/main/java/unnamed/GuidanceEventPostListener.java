/*
 * Click handler that posts a RefreshEvent on the Rong event bus, leaving the reaction to whatever
 * subscribes there.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.MicroGuidanceDetailActivity;

import io.rong.imkit.RongContext;

public class GuidanceEventPostListener implements View.OnClickListener {

    final MicroGuidanceDetailActivity activity;

    public GuidanceEventPostListener(MicroGuidanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RongContext.getInstance().getEventBus().post(new RefreshEvent());
    }
}
