/*
 * Animator listener that posts a code to the activity's flash handler 300 ms after its animation
 * ends: 3 after an expanding run, and 2 otherwise.
 */
package unnamed;

import android.animation.Animator;

import com.dranetra.activity.ActivityPKWaiting;

public class WaitingTransitionAnimatorListener implements Animator.AnimatorListener {
    final ActivityPKWaiting waiting;
    final boolean expanding;

    public WaitingTransitionAnimatorListener(ActivityPKWaiting waiting, boolean expanding) {
        this.waiting = waiting;
        this.expanding = expanding;
    }

    /**
     * Start, cancel and repeat do nothing. A cancelled animator still calls onAnimationEnd, so the
     * delayed message is posted in that case too.
     */
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (expanding) {
            ActivityPKWaiting.getFlashHandler(waiting).sendEmptyMessageDelayed(3, 300);
        } else {
            ActivityPKWaiting.getFlashHandler(waiting).sendEmptyMessageDelayed(2, 300);
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
