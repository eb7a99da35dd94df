/*
 * Draws the scanning overlay above the camera preview. onDraw gets the framing rectangle from
 * CameraManager and darkens everything outside it. If a result bitmap is set, that bitmap is drawn
 * into the frame. Otherwise the view draws a decorated outline with hint text, rounded corners,
 * the candidate points reported through addPossibleResultPoint, and a scan line that moves down 5
 * px per draw. Each candidate point is shown large for one frame and faint for the next, and the
 * view keeps scheduling redraws to animate.
 */
package com.dranetra.qrcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.dranetra.R;

import java.util.Collection;
import java.util.HashSet;

import unnamed.CameraManager;

public final class ViewfinderView extends View {

    /**
     * Upper bound in dp for the hint text; calcTextSize searches downward from here.
     */
    private static int MAX_TEXT_SIZE = 16;
    private float density;
    private final Paint paint;
    private Bitmap resultBitmap;
    private int maskColor;
    private int resultColor;
    private int possibleResultColor;
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;
    private Drawable scannerLine;
    /**
     * Distance in px of the scan line below the frame top; it advances 5 per draw and wraps to 0
     * at the frame height.
     */
    private int scannerLineOffset = 0;
    private Rect laserRect;
    private String hintText;
    private int frameColor;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint = new Paint();
        laserRect = new Rect();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.scancode_mask);
        resultColor = resources.getColor(R.color.scancode_result_view);
        possibleResultColor = resources
                .getColor(R.color.scancode_possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
        scannerLine = getResources().getDrawable(R.drawable.privatetea_code);
        hintText = getResources().getString(R.string.scancode_text);
        frameColor = getResources().getColor(R.color.title_bgcolor);
    }

    /**
     * Tries sizes from 16 dp down to 1 dp and returns the first whose hint bounds fit both limits.
     * For example, at density 2 a fit at 14 dp returns 28 px. If no size fits, it returns 16
     * without density scaling.
     */
    private float calcTextSize(float width, float height) {
        float returnVal = MAX_TEXT_SIZE;
        for (int i = MAX_TEXT_SIZE; i > 0; i--) {
            Paint textPaint = new Paint();
            textPaint.setTextSize(i * density);
            Rect textBounds = new Rect();
            textPaint.getTextBounds(hintText, 0, hintText.length(), textBounds);
            if (textBounds.width() <= width && textBounds.height() <= height) {
                returnVal = i * density;
                break;
            }
        }
        return returnVal;
    }

    private void drawMask(Canvas canvas, Rect frame) {
        canvas.save();
        canvas.translate(frame.left, frame.top);
        Path maskPath = new Path();
        maskPath.reset();
        RectF maskRect = new RectF();
        maskRect.set(0, 0, frame.width(), frame.height());
        // Clipping to the frame and then excluding a rounded rect of radius 15 leaves only the
        // four corners, which are filled with the mask paint set in onDraw.
        canvas.clipRect(maskRect);
        maskPath.addRoundRect(maskRect, 15, 15, Path.Direction.CCW);
        // Any exception from clipPath is only printed, and the fill below still runs with whatever
        // clip is in place.
        try {
            canvas.clipPath(maskPath, Region.Op.DIFFERENCE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        canvas.drawRect(maskRect, paint);
        canvas.restore();
    }

    private void drawFrame(Canvas canvas, Rect frame) {
        Paint framePaint = new Paint();
        framePaint.setStrokeWidth(4);
        framePaint.setAntiAlias(true);
        framePaint.setColor(frameColor);
        framePaint.setStyle(Paint.Style.STROKE);
        // The outline box is the frame scaled to 8/7 of its width and 9/7 of its height, dividing
        // first in integers. A 280x280 frame gives 320x360, so headerx is 20 and headery is 40.
        int headerWidth = frame.width() / 7 * 8;
        int headerHeight = frame.height() / 7 * 9;
        int headerx = (headerWidth - frame.width()) / 2;
        int headery = (headerHeight - frame.height()) / 2;

        RectF body = new RectF(frame.left - headerx, frame.top - headery,
                frame.right + headerx, frame.bottom + headery);

        canvas.drawRoundRect(body, 20, 20, framePaint);
        // A circle of radius headery/4 sits in the top margin, headery*3/4 right of the frame's
        // left edge; with headery 40, that is radius 10, placed 30 px in and 20 px above the
        // frame.
        float cx = frame.left + headery / 4 * 3;
        float cy = frame.top - headery / 2;

        canvas.drawCircle(cx, cy, headery / 4, framePaint);

        int tailWidth = frame.width() / 6;
        int tailHeight = headery / 2;

        // A pill-shaped tail at the bottom right, a sixth of the frame width wide, lying between
        // headery/4 and headery*3/4 below the frame.
        body.set(frame.right - tailWidth, frame.bottom + headery / 4,
                frame.right, frame.bottom + headery / 4 * 3);
        canvas.drawRoundRect(body, tailHeight / 2, tailHeight / 2, framePaint);

        float textWidth = frame.width() - 2 * 4 * (headery / 4);
        framePaint.setStrokeWidth(0);
        framePaint.setTextSize(calcTextSize(textWidth, headery / 4 * 3));
        Paint.FontMetrics fm = framePaint.getFontMetrics();

        // This baseline centres the text vertically on cy, level with the circle.
        float textBaseline = (cy * 2 - fm.ascent - fm.descent) / 2;
        // The text starts headery*5/4 right of the frame's left edge, just past the circle's right
        // side.
        canvas.drawText(hintText, frame.left + headery / 4 * 5, textBaseline, framePaint);
    }

    public void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.getInstance().getFramingRect();
        if (frame == null) return;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The +1 makes the side and bottom bands start one pixel past the frame's right and bottom
        // edges.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width,
                frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {

            // draw frame
            drawFrame(canvas, frame);

            // draw mask
            drawMask(canvas, frame);

            // Swapping in a new set means points reported during this draw land in the next frame,
            // while this frame's points become the faint ones.
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(255);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 6, paint);
                }
            }

            paint.setColor(frameColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);

            RectF rect = new RectF(frame.left, frame.top, frame.right, frame.bottom);
            canvas.drawRoundRect(rect, 20, 20, paint);

            if (currentLast != null) {
                paint.setAlpha(127);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3, paint);
                }
            }
            scannerLineOffset += 5;
            // While the offset is inside the frame, the line drawable is drawn 12 px tall and
            // invalidate requests the next draw at once; once the offset reaches the frame height,
            // it resets to the top.
            if (scannerLineOffset < frame.bottom - frame.top) {
                laserRect.set(frame.left - 6, frame.top + scannerLineOffset - 6,
                        frame.right + 6, frame.top + scannerLineOffset + 6);
                scannerLine.setBounds(laserRect);
                scannerLine.draw(canvas);
                invalidate();
            } else {
                scannerLineOffset = 0;
            }

            // Also schedules a redraw of the frame area after 100 ms, which keeps the animation
            // going on draws where the line wraps.
            postInvalidateDelayed(100L, frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }
}
