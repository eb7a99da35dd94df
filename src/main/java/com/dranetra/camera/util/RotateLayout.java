package com.dranetra.camera.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dranetra.R;

/**
 * Shows its first child rotated by a multiple of 90 degrees and maps touches to match; other
 * children are ignored.
 */
public class RotateLayout extends ViewGroup {

    private final Matrix matrix = new Matrix();
    private final Rect bounds = new Rect();
    private final RectF sourceRect = new RectF();
    private final RectF rotatedRect = new RectF();
    private final float[] touchPointsIn = new float[2];
    private final float[] touchPointsOut = new float[2];
    private boolean needsLayout = true;
    private int angle;

    public RotateLayout(Context paramContext) {
        this(paramContext, null);
    }

    public RotateLayout(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public RotateLayout(Context paramContext,
                        AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet);
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(
                paramAttributeSet, R.styleable.RotateLayout);
        this.angle = normalizeAngle(localTypedArray.getInt(
                R.styleable.RotateLayout_angle, 0));
        localTypedArray.recycle();
        // Clears the ViewGroup default that skips this view's own drawing.
        setWillNotDraw(false);
    }

    /**
     * Integer division truncates toward zero with no wrap to 0..359, so 135 becomes 90, -135
     * becomes -90, 89 becomes 0 and 450 stays 450.
     */
    private static int normalizeAngle(int paramInt) {
        return paramInt / 90 * 90;
    }

    protected void dispatchDraw(Canvas paramCanvas) {
        paramCanvas.save();
        // Negative angle here, because the child was laid out in the rotated frame of onLayout and
        // is turned back to fill this view.
        paramCanvas.rotate(-this.angle, getWidth() / 2.0F, getHeight() / 2.0F);
        super.dispatchDraw(paramCanvas);
        paramCanvas.restore();
    }

    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        this.touchPointsIn[0] = paramMotionEvent.getX();
        this.touchPointsIn[1] = paramMotionEvent.getY();
        // The matrix is the inverse of the draw rotation, so screen points map into child
        // coordinates; before the first layout it is identity.
        this.matrix.mapPoints(this.touchPointsOut, this.touchPointsIn);
        paramMotionEvent.setLocation(this.touchPointsOut[0],
                this.touchPointsOut[1]);
        boolean bool = super.dispatchTouchEvent(paramMotionEvent);
        // Restores the original coordinates so callers further up see the event unchanged.
        paramMotionEvent.setLocation(this.touchPointsIn[0],
                this.touchPointsIn[1]);
        return bool;
    }

    public int getAngle() {
        return this.angle;
    }

    public View getView() {
        if (getChildCount() > 0) {
            return getChildAt(0);
        }
        return null;
    }

    public ViewParent invalidateChildInParent(int[] paramArrayOfInt,
                                              Rect paramRect) {
        // The child's dirty rect is in unrotated coordinates, so the whole layout is redrawn.
        invalidate();
        return super.invalidateChildInParent(paramArrayOfInt, paramRect);
    }

    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2,
                            int paramInt3, int paramInt4) {
        // Bounds are recomputed only after an angle change or a size change. At 90 degrees a
        // 100x200 view gives bounds (-50, 50, 150, 150), so the child is 200x100.
        if ((this.needsLayout) || (paramBoolean)) {
            RectF localRectF1 = this.sourceRect;
            RectF localRectF2 = this.rotatedRect;
            localRectF1.set(0.0F, 0.0F, paramInt3 - paramInt1, paramInt4
                    - paramInt2);
            this.matrix.setRotate(this.angle, localRectF1.centerX(),
                    localRectF1.centerY());
            this.matrix.mapRect(localRectF2, localRectF1);
            localRectF2.round(this.bounds);
            this.needsLayout = false;
        }
        View localView = getView();
        if (localView != null) {
            localView.layout(this.bounds.left, this.bounds.top,
                    this.bounds.right, this.bounds.bottom);
        }
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        View localView = getView();
        if (localView != null) {
            // The abs handles negative angles (-90 % 180 is -90). At 90 or 270 the width and
            // height specs are swapped for the child and swapped back for this view.
            if (Math.abs(this.angle % 180) == 90) {
                measureChild(localView, paramInt2, paramInt1);
                setMeasuredDimension(
                        resolveSize(localView.getMeasuredHeight(), paramInt1),
                        resolveSize(localView.getMeasuredWidth(), paramInt2));
                return;
            }
            measureChild(localView, paramInt1, paramInt2);
            setMeasuredDimension(
                    resolveSize(localView.getMeasuredWidth(), paramInt1),
                    resolveSize(localView.getMeasuredHeight(), paramInt2));
            return;
        }
        super.onMeasure(paramInt1, paramInt2);
    }

    public void setAngle(int paramInt) {
        int i = normalizeAngle(paramInt);
        if (this.angle != i) {
            this.angle = i;
            // Forces onLayout to rebuild the bounds even when the size is the same.
            this.needsLayout = true;
            requestLayout();
        }
    }
}
