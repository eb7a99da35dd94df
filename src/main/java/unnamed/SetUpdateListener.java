/*
 * Receives the result of the update check. Only status 0 has an effect: it queues message 255 on
 * the activity's frame handler and stores the UpdateResponse on the activity.
 */
package unnamed;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.dranetra.activity.SetActivity;

/**
 * 更新APP的回调。
 */
public class SetUpdateListener implements UmengUpdateListener {
    final SetActivity activity;

    public SetUpdateListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
                // obtainMessage takes a Message from the shared pool, and the message is queued
                // before the response is stored.
                activity.getFrameHandler().sendMessage(
                        activity.getFrameHandler().obtainMessage(255));
                SetActivity.setUpdateResponse(activity, updateInfo);
                break;
            // Every other status is ignored, and any previously stored response is kept.
            default:
                break;
        }
    }
}
