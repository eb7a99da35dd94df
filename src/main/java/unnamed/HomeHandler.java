/*
 * Handler bound to HomeActivity that chooses an action from a message's what value.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dranetra.activity.HomeActivity;

public class HomeHandler extends Handler
{

    final HomeActivity activity;

    public HomeHandler(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // What 1 starts the activity for the implicit action "dranetra.action.login".
        case 1:
            Intent intent = new Intent("dranetra.action.login");
            activity.startActivity(intent);
            break;

        // What 2 runs the login check and connect again; HomeRongConnectCallback sends this value
        // 2000 ms after a connect error.
        case 2:
            HomeActivity.checkLoginAndConnectFor(activity);
            break;
        }
    }
}
