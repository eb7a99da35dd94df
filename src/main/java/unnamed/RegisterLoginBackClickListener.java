/*
 * Back button handler that records a "choose_back" event through MobclickAgent and then finishes
 * the activity, so the event is logged while the activity is still live.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.RegisterLoginActivity;

public class RegisterLoginBackClickListener implements View.OnClickListener {
    final RegisterLoginActivity activity;

    public RegisterLoginBackClickListener(RegisterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "choose_back");
        activity.finish();
    }
}
