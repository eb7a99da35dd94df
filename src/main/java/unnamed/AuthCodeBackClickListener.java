/*
 * Handles the back click on AuthCodeActivity: it records the "yanzhengma_back" analytics event
 * through MobclickAgent, then finishes the activity.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.activity.AuthCodeActivity;

public class AuthCodeBackClickListener
    implements android.view.View.OnClickListener
{

    final AuthCodeActivity activity;

    public AuthCodeBackClickListener(AuthCodeActivity authcodeactivity)
    {
        activity = authcodeactivity;
    }

    @Override
    public void onClick(View view)
    {
        MobclickAgent.onEvent(activity, "yanzhengma_back");
        activity.finish();
    }
}
