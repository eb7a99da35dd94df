/*
 * Turns a finished tap on the preview into a touch-focus request at the point where the finger
 * lifted, in the view's pixel coordinates.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dranetra.camera.CameraContainerFragment;

/**
 * A tap on the preview focuses there.
 */
public class TouchFocusListener implements View.OnTouchListener {
    final CameraContainerFragment fragment;

    public TouchFocusListener(CameraContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Focus runs once per tap, on ACTION_UP; returning true for every event, including
        // ACTION_DOWN, is what lets the later UP reach this listener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.touchFocus((int) event.getX(), (int) event.getY(), CameraContainerFragment.FOCUS_TYPE_TOUCH);
        }
        return true;
    }
}
