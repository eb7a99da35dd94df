/*
 * Forwards the outcome of a PK waiting request to the activity's main handler as a bare message:
 * what 10 on error, what 3 on success. The result itself is discarded.
 */
package unnamed;

import com.dranetra.activity.ActivityPKWaiting;

/**
 * Handler callback for PK waiting request results
 */
public class PkWaitingCallback implements ResultCallback {

    final ActivityPKWaiting activity;

    public PkWaitingCallback(ActivityPKWaiting activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception error) {
        // sendToTarget queues the message, so the handler processes it later on its own looper.
        ActivityPKWaiting.getMainHandler(activity).obtainMessage(10).sendToTarget();
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        ActivityPKWaiting.getMainHandler(activity).obtainMessage(3).sendToTarget();
    }
}
