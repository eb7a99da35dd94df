/*
 * Result callback that only writes an info log line tagged "right" on success or on error,
 * ignoring the result, the action code and the exception.
 */
package unnamed;

import android.util.Log;

import com.dranetra.activity.ActivityPKWaiting;

public class WaitingLogCallback implements ResultCallback {
    final ActivityPKWaiting activity;

    public WaitingLogCallback(ActivityPKWaiting activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        Log.i("right", "on error");
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        Log.i("right", "on success");
    }
}
