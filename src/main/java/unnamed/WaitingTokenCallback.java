/*
 * Stores the returned match id on the waiting activity and starts the match flow. A non-blank id
 * sends message 3 to check the match state. A blank one sends message 2, and an error sends
 * message 6.
 */
package unnamed;

import com.dranetra.activity.ActivityPKWaiting;

public class WaitingTokenCallback implements ResultCallback {
    final ActivityPKWaiting activity;

    public WaitingTokenCallback(ActivityPKWaiting activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        ActivityPKWaiting.getMainHandler(activity).obtainMessage(6).sendToTarget();
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        // The id is stored even when blank, so every success overwrites matchId.
        activity.matchId = (String) result;

        if (StringUtil.isNotBlank(activity.matchId)) {
            ActivityPKWaiting.getMainHandler(activity).obtainMessage(3).sendToTarget();
        }
        else {
            ActivityPKWaiting.getMainHandler(activity).obtainMessage(2).sendToTarget();
        }
    }
}
