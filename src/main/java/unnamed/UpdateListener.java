/*
 * Receives the Umeng update check result that HomeUpdateCallback set up and picks which update
 * dialog to show.
 */
package unnamed;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.dranetra.activity.HomeActivity;

class UpdateListener
    implements UmengUpdateListener
{
    final HomeUpdateCallback outer;

    UpdateListener(HomeUpdateCallback callback)
    {
        outer = callback;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
    {
        switch(updateStatus)
        {
        // For status 0, when HomeActivity.isUserInList is true, the response is stored and the
        // forced update dialog is shown; otherwise the standard Umeng dialog is shown. Any other
        // status does nothing.
        case 0:
            if(HomeActivity.isUserInList(outer.activity))
            {
                outer.activity.updateResponse = updateInfo;
                outer.activity.showForceUpdateDialog();
            } else
            {
                UmengUpdateAgent.showUpdateDialog(outer.activity, updateInfo);
            }
            break;

        default:
            return;
        }
    }
}
