/*
 * Animator update listener that moves the red and blue views in opposite diagonal directions. Each
 * update uses the animator's current integer value, measured from base margins stored on the
 * activity. In expanding mode the offset starts ten dp from the base and moves toward it. In the
 * other mode the views move away from their bases by the animated value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.dranetra.activity.ActivityPKWaiting;

public class WaitingLayoutAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ActivityPKWaiting waiting;
    final boolean expanding;

    public WaitingLayoutAnimatorUpdateListener(ActivityPKWaiting waiting, boolean expanding) {
        this.waiting = waiting;
        this.expanding = expanding;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The casts require both views to have RelativeLayout params, and the animated value must
        // be an Integer.
        RelativeLayout.LayoutParams red_lp = (RelativeLayout.LayoutParams) waiting.redView.getLayoutParams();
        RelativeLayout.LayoutParams blue_lp = (RelativeLayout.LayoutParams) waiting.blueView.getLayoutParams();

        // Example: with tenDpPx 30 and an animated value of 10, expanding puts red at base minus
        // 20 and blue at base plus 20. The other mode puts red at base minus 10 and blue at base
        // plus 10.
        if (expanding) {
            red_lp.leftMargin = waiting.redMarginLeft - waiting.tenDpPx + (Integer) animation.getAnimatedValue();
            red_lp.topMargin = waiting.redMarginTop - waiting.tenDpPx + (Integer) animation.getAnimatedValue();
            blue_lp.leftMargin = waiting.blueMarginLeft + waiting.tenDpPx - (Integer) animation.getAnimatedValue();
            blue_lp.topMargin = waiting.blueMarginTop + waiting.tenDpPx - (Integer) animation.getAnimatedValue();
        } else {
            red_lp.leftMargin = waiting.redMarginLeft - (Integer) animation.getAnimatedValue();
            red_lp.topMargin = waiting.redMarginTop - (Integer) animation.getAnimatedValue();
            blue_lp.leftMargin = waiting.blueMarginLeft + (Integer) animation.getAnimatedValue();
            blue_lp.topMargin = waiting.blueMarginTop + (Integer) animation.getAnimatedValue();
        }

        // Setting the params again makes the views request a new layout, so the changed margins
        // take effect.
        waiting.redView.setLayoutParams(red_lp);
        waiting.blueView.setLayoutParams(blue_lp);
    }
}
