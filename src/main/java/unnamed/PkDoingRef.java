/*
 * Holds a final reference to an ActivityPKDoing and does nothing else.
 */
package unnamed;

import com.dranetra.activity.ActivityPKDoing;

public class PkDoingRef {
    final ActivityPKDoing activity;

    public PkDoingRef(ActivityPKDoing activity) {
        this.activity = activity;
    }
}
