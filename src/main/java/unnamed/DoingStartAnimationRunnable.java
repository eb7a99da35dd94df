/*
 * Runnable that starts the frame animation on the activity's loading image.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.dranetra.activity.ActivityPKDoing;

public class DoingStartAnimationRunnable implements Runnable {
    final ActivityPKDoing activity;

    public DoingStartAnimationRunnable(ActivityPKDoing activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The cast fails if the drawable is not an AnimationDrawable or is null; any exception is
        // printed and swallowed, so the posting thread keeps running.
        try {
            ((AnimationDrawable) activity.loadingImage.getDrawable()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
