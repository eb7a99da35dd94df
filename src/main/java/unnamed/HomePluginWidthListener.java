/*
 * Applies each value of a width animation to a HomePluginView, truncating the float to whole
 * pixels, with no end-of-animation handling.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.dranetra.views.HomePluginView;

public class HomePluginWidthListener implements ValueAnimator.AnimatorUpdateListener {
    final HomePluginView view;

    public HomePluginWidthListener(HomePluginView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float width = (float) animation.getAnimatedValue();
        view.setWidth((int) width);
    }
}
