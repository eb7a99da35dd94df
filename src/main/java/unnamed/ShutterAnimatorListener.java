/*
 * Hides the camera fragment's shutter view when its animation ends, so the flash overlay does not
 * stay on screen.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dranetra.camera.CameraContainerFragment;

/**
 * Hides the shutter flash once it has played.
 */
public class ShutterAnimatorListener extends AnimatorListenerAdapter {
    final CameraContainerFragment fragment;

    public ShutterAnimatorListener(CameraContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so the view is hidden either way.
        fragment.shutterView.setVisibility(View.GONE);
    }
}
