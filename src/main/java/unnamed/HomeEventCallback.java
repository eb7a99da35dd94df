/*
 * Reads the unread count from an UnreadCountRequest result and posts it on the default EventBus as
 * an UnreadCountEvent.
 */
package unnamed;

import com.dranetra.activity.HomeActivity;

import de.greenrobot.event.EventBus;

public class HomeEventCallback extends UnreadCountRequest
{

    final HomeActivity activity;

    public HomeEventCallback(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    /**
     * result must be integer text. Otherwise the exception is logged and no event is posted.
     */
    @Override
    public void onResult(String result, int statusCode)
    {
        try
        {
            UnreadCountEvent unreadcountevent = new UnreadCountEvent();
            // Example: result "3" posts an event with count 3; statusCode is not read.
            unreadcountevent.count = Integer.parseInt(result);
            EventBus.getDefault().post(unreadcountevent);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
