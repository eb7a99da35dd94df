/*
 * Turns a match status reply into messages for the waiting screen's main handler. Status 1 sends
 * the model as message 1, status 4 sends message 4, and an error sends message 5.
 */
package unnamed;

import com.dranetra.activity.ActivityPKWaiting;
import com.dranetra.model.PKMatchModel;

public class WaitingMatchStatusCallback implements ResultCallback {
    final ActivityPKWaiting activity;

    public WaitingMatchStatusCallback(ActivityPKWaiting activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        ActivityPKWaiting.getMainHandler(activity).obtainMessage(5).sendToTarget();
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        PKMatchModel data = (PKMatchModel) result;
        // A null reply, or any status other than 1 or 4, schedules another status check as message
        // 3 after 2000 ms, unless matchFailed is set.
        if (data != null) {
            if (data.status == 1) {
                ActivityPKWaiting.getMainHandler(activity).obtainMessage(1, data).sendToTarget();
            } else if (data.status == 4) {
                ActivityPKWaiting.getMainHandler(activity).obtainMessage(4).sendToTarget();
            } else if (!activity.matchFailed) {
                ActivityPKWaiting.getMainHandler(activity).sendEmptyMessageDelayed(3, 2000L);
            }
        } else if (!activity.matchFailed) {
            ActivityPKWaiting.getMainHandler(activity).sendEmptyMessageDelayed(3, 2000L);
        }
    }
}
