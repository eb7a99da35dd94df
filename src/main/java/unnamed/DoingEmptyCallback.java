/*
 * Result callback whose error and success handlers both do nothing, so a request given it runs
 * with its outcome ignored.
 */
package unnamed;

import com.dranetra.activity.ActivityPKDoing;

public class DoingEmptyCallback implements ResultCallback {
    final ActivityPKDoing activity;

    public DoingEmptyCallback(ActivityPKDoing activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public <T> void onSuccess(T result, int action) {

    }
}
