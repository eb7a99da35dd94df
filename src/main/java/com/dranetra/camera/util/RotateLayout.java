/*
 * Lays out its first child rotated by a multiple of 90 degrees. onMeasure swaps width and height
 * for quarter turns, and onLayout computes the child's bounds by rotating the layout's own
 * rectangle about its center. dispatchDraw then turns the canvas by the opposite angle, and
 * dispatchTouchEvent maps touch points through the same matrix. The matrix and bounds are shared
 * state, rebuilt in onLayout only when the size changes or setAngle has set needsLayout.
 */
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

public class RotateLayout extends ViewGroup {

    /**
     * Rotation by +angle about the layout center, set in onLayout; until the first layout it is
     * the identity, so touches pass through unchanged.
     */
    private final Matrix matrix = new Matrix();
    private final Rect bounds = new Rect();
    private final RectF sourceRect = new RectF();
    private final RectF rotatedRect = new RectF();
    private final float[] touchPointsIn = new float[2];
    private final float[] touchPointsOut = new float[2];
    private boolean needsLayout = true;
    private int angle;

    public RotateLayout(Context context) {
        this(context, null);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLayout(Context context,
                        AttributeSet attrs, int defStyle) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.RotateLayout);
        this.angle = normalizeAngle(typedArray.getInt(
                R.styleable.RotateLayout_angle, 0));
        typedArray.recycle();
        setWillNotDraw(false);
    }

    private static int normalizeAngle(int angle) {
        // Integer division truncates toward zero, so 135 becomes 90, 45 becomes 0 and -135 becomes
        // -90.
        return angle / 90 * 90;
    }

    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(-this.angle, getWidth() / 2.0F, getHeight() / 2.0F);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        this.touchPointsIn[0] = event.getX();
        this.touchPointsIn[1] = event.getY();
        // Maps the touch into the child's unrotated frame; the original coordinates are put back
        // afterwards so the caller's event is left as it was.
        this.matrix.mapPoints(this.touchPointsOut, this.touchPointsIn);
        event.setLocation(this.touchPointsOut[0],
                this.touchPointsOut[1]);
        boolean handled = super.dispatchTouchEvent(event);
        event.setLocation(this.touchPointsIn[0],
                this.touchPointsIn[1]);
        return handled;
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

    public ViewParent invalidateChildInParent(int[] location,
                                              Rect dirty) {
        // Invalidates the whole layout because the child's dirty rectangle is in unrotated
        // coordinates and would not cover the rotated drawing.
        invalidate();
        return super.invalidateChildInParent(location, dirty);
    }

    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {
        if ((this.needsLayout) || (changed)) {
            RectF source = this.sourceRect;
            RectF rotated = this.rotatedRect;
            // Example at 90 degrees with a 400x300 layout: rotating about (200,150) gives bounds
            // (50,-50,350,350), a 300x400 child that the canvas rotation in dispatchDraw turns
            // back to fill 400x300.
            source.set(0.0F, 0.0F, right - left, bottom
                    - top);
            this.matrix.setRotate(this.angle, source.centerX(),
                    source.centerY());
            this.matrix.mapRect(rotated, source);
            rotated.round(this.bounds);
            this.needsLayout = false;
        }
        View child = getView();
        if (child != null) {
            child.layout(this.bounds.left, this.bounds.top,
                    this.bounds.right, this.bounds.bottom);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getView();
        if (child != null) {
            // For 90 or 270 (and -90, -270) the child is measured with the specs swapped, and its
            // measured height becomes this layout's width.
            if (Math.abs(this.angle % 180) == 90) {
                measureChild(child, heightMeasureSpec, widthMeasureSpec);
                setMeasuredDimension(
                        resolveSize(child.getMeasuredHeight(), widthMeasureSpec),
                        resolveSize(child.getMeasuredWidth(), heightMeasureSpec));
                return;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(
                    resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                    resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAngle(int angle) {
        int normalized = normalizeAngle(angle);
        if (this.angle != normalized) {
            this.angle = normalized;
            this.needsLayout = true;
            requestLayout();
        }
    }
}
