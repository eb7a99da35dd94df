package com.edmodo.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.edmodo.cropper.util.TouchImageView;

import unnamed.CropEdges;
import unnamed.CropGeometry;
import unnamed.ResizeDirection;

/**
 * The crop window drawn over the photo: the area outside it is dimmed, its border and corner
 * handles can be dragged inside the image's rect (bitmapRect). The window's edges live in
 * CropEdges.
 */
public class CropOverlayView extends View {

    /**
     * The window keeps no fixed aspect ratio: handles resize it freely.
     */
    private static boolean fixAspectRatio = false;

    private final Paint borderPaint = new Paint();
    private final Paint dimPaint = new Paint();
    private final float handleSize;
    private Rect bitmapRect;
    private TouchImageView imageView;
    private int displayOrientation;
    private ResizeDirection pressedHandle;
    private Pair<Float, Float> touchOffset;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleSize = CropGeometry.getHandleSizeInPixels(context);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        dimPaint.setColor(0xB0000000);
    }

    public static boolean a() {
        return fixAspectRatio;
    }

    public void setmImageView(TouchImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * 0 for a photo taken upright, 1 for one taken sideways; it sets the shape of the first
     * window (narrow and tall, or wide and low).
     */
    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
    }

    public Rect getBitmapRect() {
        return bitmapRect;
    }

    /**
     * The image's rect on its first layout: the window starts inside it.
     */
    public void setBitmapRect(Rect rect) {
        bitmapRect = rect;
        float insetX = rect.width() * (displayOrientation == 0 ? 0.3f : 0.1f);
        float insetY = rect.height() * (displayOrientation == 0 ? 0.1f : 0.3f);
        CropEdges.LEFT.setCoordinate(rect.left + insetX);
        CropEdges.TOP.setCoordinate(rect.top + insetY);
        CropEdges.RIGHT.setCoordinate(rect.right - insetX);
        CropEdges.BOTTOM.setCoordinate(rect.bottom - insetY);
        invalidate();
    }

    /**
     * The image's rect after it moved or zoomed; the window stays where it is.
     */
    public void updateBitmapRect(Rect rect) {
        bitmapRect = rect;
        invalidate();
    }

    /**
     * Lets go of the image view when the crop page goes.
     */
    public void releaseImageView() {
        imageView = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = CropEdges.LEFT.getCoordinate();
        float top = CropEdges.TOP.getCoordinate();
        float right = CropEdges.RIGHT.getCoordinate();
        float bottom = CropEdges.BOTTOM.getCoordinate();
        canvas.drawRect(0, 0, getWidth(), top, dimPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, top, left, bottom, dimPaint);
        canvas.drawRect(right, top, getWidth(), bottom, dimPaint);
        canvas.drawRect(left, top, right, bottom, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmapRect == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedHandle = CropGeometry.findPressedHandle(event.getX(), event.getY(),
                        CropEdges.LEFT.getCoordinate(), CropEdges.TOP.getCoordinate(),
                        CropEdges.RIGHT.getCoordinate(), CropEdges.BOTTOM.getCoordinate(), handleSize);
                if (pressedHandle == null) {
                    // Not on the window: the touch goes to the image under it.
                    return false;
                }
                touchOffset = CropGeometry.calculateHandleOffset(pressedHandle, event.getX(), event.getY(),
                        CropEdges.LEFT.getCoordinate(), CropEdges.TOP.getCoordinate(),
                        CropEdges.RIGHT.getCoordinate(), CropEdges.BOTTOM.getCoordinate());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedHandle != null) {
                    pressedHandle.resizeBounds(event.getX() + touchOffset.first, event.getY() + touchOffset.second,
                            bitmapRect, handleSize / 2);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedHandle != null && imageView != null) {
                    imageView.centerImage();
                }
                pressedHandle = null;
                invalidate();
                return true;
        }
        return false;
    }
}
