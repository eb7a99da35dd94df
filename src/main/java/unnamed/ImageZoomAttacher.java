/*
 * Sets the ImageView to matrix scaling and becomes its touch listener. userMatrix holds only the
 * user's zoom, pan and turn, and update rebuilds the image matrix as a centred fit followed by
 * userMatrix. Touches go to the scale and gesture detectors first, then one-finger drags add
 * translation. getScale reads userMatrix, so scales are measured against the fitted picture.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom, pan and turn for an ImageView: the picture is fitted to the view, then the user's changes
 * (pinch, drag, double tap, setScale, setRotationBy) are applied on top of the fit.
 */
public class ImageZoomAttacher implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Scale limits relative to the fitted picture; onScale keeps pinches between MINIMUM_SCALE and
     * MAXIMUM_SCALE.
     */
    private static final float MINIMUM_SCALE = 1.0f;
    private static final float MEDIUM_SCALE = 1.75f;
    private static final float MAXIMUM_SCALE = 3.0f;

    private final ImageView imageView;
    /**
     * Starts as the identity, so before any gesture the picture is just the centred fit.
     */
    private final Matrix userMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private float lastX;
    private float lastY;

    public ImageZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        // A plain SimpleOnGestureListener is enough here, because only the double-tap listener set
        // next does any work.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new ImageTapListener(this));
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    /**
     * Replaces the ImageTapListener set in the constructor.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    public float getMinimumScale() {
        return MINIMUM_SCALE;
    }

    public float getMediumScale() {
        return MEDIUM_SCALE;
    }

    public float getMaximumScale() {
        return MAXIMUM_SCALE;
    }

    public float getScale() {
        return MatrixUtils.getScale(userMatrix);
    }

    /**
     * Zooms to scale around (focalX, focalY); the change is shown at once.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // The factor is relative to the current scale: at scale 1.5, a call with 3 posts a factor
        // of 2 and ends at 3.
        float factor = scale / getScale();
        userMatrix.postScale(factor, factor, focalX, focalY);
        update();
    }

    public void setRotationBy(float degrees) {
        // Turns around the centre of the view, not the centre of the picture.
        userMatrix.postRotate(degrees, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
        update();
    }

    /**
     * The picture's rect on screen, or null without a picture.
     */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps through the matrix now set on the view, so the result reflects the last update.
        imageView.getImageMatrix().mapRect(rect);
        return rect;
    }

    /**
     * Fits the picture to the view and applies the user's changes on top.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        // Before layout the width is 0 and no fit can be computed; userMatrix is kept and applied
        // on the next call.
        if (drawable == null || imageView.getWidth() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        // postConcat applies userMatrix after the fit, so pans move in screen pixels and zooms use
        // screen focal points.
        matrix.postConcat(userMatrix);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans are skipped while pinching or with more than one finger, so panning doesn't
                // fight the zoom. lastX and lastY still update, so the picture does not jump when
                // the drag resumes.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    update();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the drag goes on from another one: if index 0 lifts, index
                // 1 is used, otherwise index 0. With two fingers that is the one still down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The new scale is clamped: 2.8 times a factor of 1.2 gives 3.36, which is cut to 3.0.
        float scale = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, getScale() * detector.getScaleFactor()));
        setScale(scale, detector.getFocusX(), detector.getFocusY(), false);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on with the gesture and send onScale calls.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
