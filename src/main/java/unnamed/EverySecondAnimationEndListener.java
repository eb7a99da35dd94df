/*
 * Animation listener that reloads a DateSelectView on every second animation end it receives,
 * ignoring starts and repeats.
 */
package unnamed;

import android.view.animation.Animation;

import com.dranetra.views.date.DateSelectView;

public class EverySecondAnimationEndListener implements Animation.AnimationListener {

    final DateSelectView view;
    /**
     * How many times the animation is ended.
     */
    private int endCount;

    public EverySecondAnimationEndListener(DateSelectView dateSelectView) {
        this.view = dateSelectView;
        endCount = 0;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Trace: the first end leaves 1 (1/2 is 0, nothing happens); the second makes 2 (2/2 is
        // 1), so the view reloads and the count goes back to 0.
        endCount++;
        if (endCount / 2 == 1) {
            DateSelectView.reload(view);
            endCount = 0;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
