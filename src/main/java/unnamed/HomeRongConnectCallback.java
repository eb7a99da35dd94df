/*
 * Handles the RongIM connect result for HomeActivity. Success posts a ReloadListEvent on the
 * default EventBus, an error schedules a retry through the activity's handler, and an incorrect
 * token is only logged.
 */
package unnamed;

import com.dranetra.activity.HomeActivity;
import com.dranetra.chat.event.ReloadListEvent;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;

public class HomeRongConnectCallback extends RongIMClient.ConnectCallback
{

    final HomeActivity activity;

    public HomeRongConnectCallback(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    public void onConnectSuccess(String userId)
    {
        AppLog.logDebug("HomeActivity", (new StringBuilder()).append("onSuccess").append(userId).toString());
        ReloadListEvent reloadlistevent = new ReloadListEvent();
        EventBus.getDefault().post(reloadlistevent);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorcode)
    {
        AppLog.logDebug("HomeActivity", (new StringBuilder()).append("onError=").append(errorcode).toString());
        // Message 2 is the one HomeHandler answers by running the login check and connect again,
        // here after a 2000 ms delay.
        activity.getHandler().sendEmptyMessageDelayed(2, 2000L);
    }

    @Override
    public void onSuccess(String userId)
    {
        onConnectSuccess(userId);
    }

    @Override
    public void onTokenIncorrect()
    {
        AppLog.logDebug("HomeActivity", "onTokenIncorrect");
    }
}
