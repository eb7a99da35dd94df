/*
 * Lets the user drag the image with one finger and pinch-scale it with two beneath a crop overlay,
 * rejecting any step that would leave the scale limits or stop the image covering the crop window.
 * savedMatrix holds the last accepted transform. Each gesture copies it into startMatrix, builds a
 * candidate in tempMatrix, and copies the candidate back only if it passes the checks. After each
 * handled touch event the accepted matrix is applied and the overlay's bitmap rect is refreshed.
 * Crop edge coordinates live in the CropEdges constants, which the bounds checks read and which
 * clampBitmapRect and centerImage shift.
 */
package com.edmodo.cropper.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.edmodo.cropper.cropwindow.CropOverlayView;

import java.util.ArrayList;

import unnamed.CropEdges;
import unnamed.MatrixUtils;
import unnamed.FloatPoint;
import unnamed.Polygon;
import unnamed.RotatableBitmap;
import unnamed.ZoomableImageView;

public class TouchImageView extends ZoomableImageView {

    /**
     * Overlay that receives the image's bounding rect; null until setCropImageView, and both
     * update methods check for null first.
     */
    CropOverlayView cropView;
    /**
     * Finger position at ACTION_DOWN; the drag offset is measured from here and applied to
     * startMatrix, not added to the previous move.
     */
    float lastTouchX = 0f;
    float lastTouchY = 0f;
    private float initialScale = 1.f;
    /**
     * Defaults only; onTouchEvent replaces both limits on the first touch after new image info.
     */
    private float minScale = 0.5f;
    private float maxAllowedScale = 2.0f;
    PointF pointBuffer = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing at ACTION_POINTER_DOWN; pinch scale is the current spacing over this, so 100
     * px growing to 150 px gives 1.5.
     */
    float oldDistance = 1.0f;
    float oldAngle = 0f;
    /**
     * Last accepted image matrix; gestures start from it and only passing candidates overwrite it.
     */
    Matrix savedMatrix = new Matrix();
    Matrix tempMatrix = new Matrix();
    Matrix startMatrix = new Matrix();
    /**
     * 0 = no gesture, 1 = one-finger drag, 2 = two-finger pinch, as set in onTouchEvent.
     */
    int mode = 0;
    /**
     * When true, every move candidate is rejected and the image stays put.
     */
    boolean touchLocked = false;

    public void setmTouchEnable(boolean enable) {
    }

    /**
     * Reads pointers 0 and 1, so it needs at least two fingers down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void setMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    private boolean isScaleInRange(Matrix newMatrix) {
        float scale = MatrixUtils.getScale(newMatrix);
        // Both limits are inclusive, so a scale exactly equal to minScale or maxAllowedScale
        // passes.
        return !(scale < minScale || scale > maxAllowedScale);
    }

    // True when the transformed image still covers the whole crop window.
    private boolean isWithinBounds(Matrix newMatrix) {
        // The four transformed corners are used as a quadrilateral, so the check still holds when
        // the matrix is not axis-aligned.
        ArrayList<FloatPoint> imagePoints = MatrixUtils.getCornerPoints(getDrawable().getBounds(), newMatrix);
        float cropLeft = CropEdges.LEFT.getCoordinate();
        float cropTop = CropEdges.TOP.getCoordinate();
        float cropRight = CropEdges.RIGHT.getCoordinate();
        float cropBottom = CropEdges.BOTTOM.getCoordinate();

        return Polygon.containsPolygon(
                Polygon.builder()
                        .addPoint(imagePoints.get(0))
                        .addPoint(imagePoints.get(1))
                        .addPoint(imagePoints.get(2))
                        .addPoint(imagePoints.get(3))
                        .build(),
                Polygon.builder()
                        .addPoint(new FloatPoint(cropLeft, cropTop))
                        .addPoint(new FloatPoint(cropRight, cropTop))
                        .addPoint(new FloatPoint(cropRight, cropBottom))
                        .addPoint(new FloatPoint(cropLeft, cropBottom))
                        .build());
    }

    /**
     * All four edges at exactly zero means the crop window has no coordinates yet; updateCropView
     * then sets the bitmap rect instead of updating it.
     */
    private boolean hasNoCropBounds() {
        return (CropEdges.LEFT.getCoordinate() == 0 &&
                CropEdges.TOP.getCoordinate() == 0 &&
                CropEdges.RIGHT.getCoordinate() == 0 &&
                CropEdges.BOTTOM.getCoordinate() == 0);
    }

    @Override
    public void onLayoutChanged() {
        updateCropView();
    }

    // Shifts the crop window so that it lies inside the given bitmap rect.
    public void clampBitmapRect(Rect bitmapRect) {
        float cropLeft = CropEdges.LEFT.getCoordinate();
        float cropTop = CropEdges.TOP.getCoordinate();
        float cropRight = CropEdges.RIGHT.getCoordinate();
        float cropBottom = CropEdges.BOTTOM.getCoordinate();

        // Coordinates are truncated to int, so any fractional part is dropped before the shift is
        // computed.
        Rect bounds = new Rect((int) cropLeft, (int) cropTop, (int) cropRight, (int) cropBottom);
        int deltaX = 0;
        int deltaY = 0;
        int deltaX1 = 0, deltaX2 = 0;
        int deltaY1 = 0, deltaY2 = 0;

        // Example: bitmap left 10 and crop left 0 give deltaX1 = 10, a shift right; bitmap right
        // 500 and crop right 520 give deltaX2 = -20, a shift left.
        deltaX1 = Math.max(0, bitmapRect.left - bounds.left);
        deltaX2 = Math.min(0, bitmapRect.right - bounds.right);
        deltaY1 = Math.max(0, bitmapRect.top - bounds.top);
        deltaY2 = Math.min(0, bitmapRect.bottom - bounds.bottom);

        // If both sides overrun, as when the crop window is wider than the bitmap, the left or top
        // correction wins.
        deltaX = deltaX1 == 0 ? deltaX2 : deltaX1;
        deltaY = deltaY1 == 0 ? deltaY2 : deltaY1;

        if (deltaX != 0 || deltaY != 0) {
            // All four edges move by the same delta, so the crop window keeps its size.
            CropEdges.LEFT.setCoordinate(deltaX + cropLeft);
            CropEdges.TOP.setCoordinate(deltaY + cropTop);
            CropEdges.RIGHT.setCoordinate(deltaX + cropRight);
            CropEdges.BOTTOM.setCoordinate(deltaY + cropBottom);
        }
    }

    public void setCropImageView(CropOverlayView cropView) {
        this.cropView = cropView;
    }

    private final String TAG = "TouchImageView";
    private boolean scaleLimitsSet = false;

    @Override
    public void setImageInfo(RotatableBitmap rotatableBitmap, boolean originBitmap) {
        super.setImageInfo(rotatableBitmap, originBitmap);
        // Forces the scale limits to be recomputed for the new image on the next touch.
        scaleLimitsSet = false;
    }

    public void initialize() {
        setImageDrawable(null);
    }

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Assumes a drawable is set; pushes its bounds, mapped through the current image matrix, to
     * the overlay.
     */
    public void updateCropWindow() {
        Matrix matrix = this.getImageMatrix();
        Drawable drawable = getDrawable();
        if (cropView != null) {
            cropView.updateBitmapRect(MatrixUtils.getBoundingRect(drawable.getBounds(), matrix));
        }
    }


    public void updateCropView() {
        if (cropView != null) {
            // Resyncs the gesture base with what is shown, so the next gesture starts from the
            // current matrix.
            savedMatrix = new Matrix(getImageMatrix());
            if (hasNoCropBounds()) {
                Matrix matrix = getImageViewMatrix();
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    cropView.setBitmapRect(MatrixUtils.getBoundingRect(drawable.getBounds(), matrix));
                }
            } else {
                Matrix matrix = getImageViewMatrix();
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    cropView.updateBitmapRect(MatrixUtils.getBoundingRect(drawable.getBounds(), matrix));
                    // Clamping runs after the update so the crop window is pulled inside the new
                    // bitmap rect.
                    clampBitmapRect(cropView.getBitmapRect());
                }

            }
            cropView.invalidate();
        }
    }

    /**
     * Moves the image rather than the crop window, using the inherited left, top, right and bottom
     * plus a 6-pixel margin. Example: left 20 and crop left 10 give deltaX1 = 20 - 10 + 6 = 16.
     */
    public void centerImage() {
        float cropLeft = CropEdges.LEFT.getCoordinate();
        float cropTop = CropEdges.TOP.getCoordinate();
        float cropRight = CropEdges.RIGHT.getCoordinate();
        float cropBottom = CropEdges.BOTTOM.getCoordinate();
        Rect bounds = new Rect((int) cropLeft, (int) cropTop, (int) cropRight, (int) cropBottom);
        int deltaX1, deltaX2 = 0, deltaY1, deltaY2 = 0;
        int deltaX = 0, deltaY = 0;

        deltaX1 = Math.max(0, (left - bounds.left) + 6);
        deltaX2 = Math.min(0, (right - bounds.right) - 6);
        deltaY1 = Math.max(0, (top - bounds.top) + 6);
        deltaY2 = Math.min(0, (bottom - bounds.bottom) - 6);

        deltaX = deltaX1 == 0 ? deltaX2 : deltaX1;
        deltaY = deltaY1 == 0 ? deltaY2 : deltaY1;

        if (deltaX != 0 || deltaY != 0) {
            Matrix matrix = this.getImageMatrix();
            matrix.postTranslate(deltaX, deltaY);
            this.setImageMatrix(matrix);
            // Keeps the gesture base in step with the shifted image.
            savedMatrix.set(matrix);
            updateCropWindow();
            // The crop edges shift by the same delta as the image, so the crop window stays over
            // the same image content.
            CropEdges.LEFT.setCoordinate(deltaX + cropLeft);
            CropEdges.TOP.setCoordinate(deltaY + cropTop);
            CropEdges.RIGHT.setCoordinate(deltaX + cropRight);
            CropEdges.BOTTOM.setCoordinate(deltaY + cropBottom);
            this.invalidate();
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Assumes a BitmapDrawable and skips drawing a recycled bitmap, since drawing one
            // throws.
            if (!((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                super.onDraw(canvas);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        int width;
        int height;
        // Re-applies the saved size as layout params, then unwraps the nested super state; any
        // other state type goes straight to super.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            width = bundle.getInt("MY_WIDTH");
            height = bundle.getInt("MY_HEIGHT");
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            params.width = width;
            setLayoutParams(params);
            state = bundle.getParcelable("instanceState");
            super.onRestoreInstanceState(state);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the super state together with the current size so onRestoreInstanceState can
        // restore both.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("MY_WIDTH", getWidth());
        bundle.putInt("MY_HEIGHT", getHeight());
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (!scaleLimitsSet) {
                // Limits come from the side that fits the view more tightly. For example, a
                // 2000x1000 image in a 1000x1000 view gives minScale = 1000/2/2000 = 0.25 and
                // maxAllowedScale = 2*1000/2000 = 1.0, so that side can fill between half and twice
                // the view.
                if ((1f * getDrawable().getIntrinsicWidth() / getWidth()) > (1f * getDrawable().getIntrinsicHeight() / getHeight())) {
                    minScale = 1f * getWidth() / 2 / getDrawable().getIntrinsicWidth();
                    maxAllowedScale = 2 * getWidth() * 1f / getDrawable().getIntrinsicWidth();
                } else {
                    minScale = 1f * getHeight() / 2 / getDrawable().getIntrinsicHeight();
                    maxAllowedScale = 2 * getHeight() * 1f / getDrawable().getIntrinsicHeight();
                }
                scaleLimitsSet = true;


            }
            float scale = 1;
            // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
            // are matched for any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // Lifting any finger ends the gesture; moves do nothing until a new ACTION_DOWN or
                // ACTION_POINTER_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    mode = 0;
                    break;
                case MotionEvent.ACTION_DOWN: {
                    mode = 1;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    startMatrix.set(savedMatrix);
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    mode = 2;
                    oldDistance = spacing(event);
                    oldAngle = rotation(event);
                    // A pinch restarts from savedMatrix, so any drag already accepted is kept; the
                    // scale pivot stays fixed at the midpoint when the second finger landed.
                    startMatrix.set(savedMatrix);
                    setMidPoint(midPoint, event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mode == 2) {
                        tempMatrix.set(startMatrix);
                        scale = spacing(event) / oldDistance;
                        tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        // Rejected moves return before the matrix is applied, leaving the last
                        // accepted image; later moves are rebuilt from startMatrix, so the gesture
                        // continues once it is back in range.
                        if (!isScaleInRange(tempMatrix) || touchLocked || !isWithinBounds(tempMatrix)) {
                            return true;
                        } else {
                            savedMatrix.set(tempMatrix);
                        }
                    } else if (mode == 1) {
                        tempMatrix.set(startMatrix);
                        tempMatrix.postTranslate(event.getX() - lastTouchX, event.getY() - lastTouchY);
                        if (touchLocked || !isWithinBounds(tempMatrix)) {
                            return true;
                        } else {
                            savedMatrix.set(tempMatrix);
                        }
                    }
                }
            }
            // Reached on up and down events and on accepted moves; reapplies savedMatrix and
            // refreshes the overlay's rect.
            this.setImageMatrix(savedMatrix);
            this.invalidate();
            updateCropWindow();
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        // Always consuming the event keeps the rest of the gesture's events coming to this view.
        return true;
    }
}
