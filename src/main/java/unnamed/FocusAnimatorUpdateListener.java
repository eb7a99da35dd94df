package unnamed;

import android.animation.ValueAnimator;

import com.dranetra.camera.CameraLayerFocusDraw;

/**
 * Draws the focus ring the animated number of pixels wider than the focus rect on each side.
 */
public class FocusAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CameraLayerFocusDraw view;

    public FocusAnimatorUpdateListener(CameraLayerFocusDraw view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int grow = (Integer) animation.getAnimatedValue();
        if (view.focusRect != null && CameraLayerFocusDraw.getDrawRect(view) != null) {
            CameraLayerFocusDraw.getDrawRect(view).set(view.focusRect.left - grow, view.focusRect.top - grow,
                    view.focusRect.right + grow, view.focusRect.bottom + grow);
            view.invalidate();
        }
    }
}
