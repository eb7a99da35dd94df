/*
 * Applies each animated width to a HomePluginView while it toggles between states, and finishes
 * the toggle once 300 ms of play time have passed.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.dranetra.R;
import com.dranetra.views.HomePluginView;

public class HomePluginToggleListener implements ValueAnimator.AnimatorUpdateListener {
    final HomePluginView view;

    public HomePluginToggleListener(HomePluginView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float width = (float) animation.getAnimatedValue();
        view.setWidth((int) width);
        // When the width has reached 0 after 300 ms, the content text switches to the
        // home_plugin_left2 background.
        if (animation.getCurrentPlayTime() >= 300 && width == 0) {
            HomePluginView.getContentText(view).setBackgroundResource(R.drawable.home_plugin_left2);
        }
        // Each update at or past 300 ms makes the right image clickable again and flips the
        // expanded flag.
        if (animation.getCurrentPlayTime() >= 300) {
            HomePluginView.getRightImage(view).setClickable(true);
            HomePluginView.setExpanded(view, !HomePluginView.isExpanded(view));
        }
    }
}
