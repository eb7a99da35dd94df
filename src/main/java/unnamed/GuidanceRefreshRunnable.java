/*
 * Posted to the detail screen's status handler so that MicroGuidanceDetailActivity.bindTutorData
 * runs for the activity held by the owning TutorInfoLoadCallback.
 */
package unnamed;

import com.dranetra.activity.MicroGuidanceDetailActivity;

class GuidanceRefreshRunnable implements Runnable {

    final TutorInfoLoadCallback owner;

    GuidanceRefreshRunnable(TutorInfoLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        MicroGuidanceDetailActivity.bindTutorData(owner.activity);
    }
}
