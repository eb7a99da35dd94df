/*
 * Listener for the focus ring animator: it sets the view's animating flag on start and clears it
 * on end, then calls the view's finish listener if one is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dranetra.camera.CameraLayerFocusDraw;

/**
 * Keeps the view's animating flag and tells its finish listener when the ring is done.
 */
public class FocusAnimatorListener extends AnimatorListenerAdapter {
    final CameraLayerFocusDraw view;

    public FocusAnimatorListener(CameraLayerFocusDraw view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setAnimating(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is cleared before the callback runs, so the finish listener sees the view as
        // idle.
        view.setAnimating(false);
        if (CameraLayerFocusDraw.getAnimationFinishListener(view) != null) {
            CameraLayerFocusDraw.getAnimationFinishListener(view).onAnimationFinished();
        }
    }
}
