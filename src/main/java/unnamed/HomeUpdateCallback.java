/*
 * Loads a list of user ids from url, then runs the Umeng update check. When ids are returned, it
 * first adds them to the activity and sets UpdateListener to choose the dialog.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.umeng.update.UmengUpdateAgent;
import com.dranetra.activity.HomeActivity;

import java.util.List;

public class HomeUpdateCallback extends StringListTask
{

    final HomeActivity activity;

    public HomeUpdateCallback(HomeActivity activity, String url)
    {
        super(url);
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError volleyerror)
    {
        // A failed list load still runs the update check.
        UmengUpdateAgent.update(activity);
    }

    @Override
    public void onItemsLoaded(List<String> list)
    {
        if(list.size() > 0)
        {
            activity.userIds.addAll(list);
            // Auto popup is turned off so that UpdateListener shows the update dialog instead.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setChannel(CommonUtil.getChannelName(activity));
            UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
            UmengUpdateAgent.update(activity);
            return;
        } else
        {
            UmengUpdateAgent.update(activity);
            return;
        }
    }
}
