/*
 * Runnable that, when run, calls ActivityPK.resizeImageFor on the activity it was created with.
 */
package unnamed;

import com.dranetra.activity.ActivityPK;

public class PkLoadRunnable implements Runnable {

    final ActivityPK activity;

    public PkLoadRunnable(ActivityPK activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityPK.resizeImageFor(this.activity);
    }
}
