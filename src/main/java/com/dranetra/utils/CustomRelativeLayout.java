/*
 * Draws an expanding filled circle behind its children. The circle is centered horizontally, sits
 * at the touch height and is redrawn on each draw pass. startRipple records the touch point,
 * starting size and vertical offset, resets the radius to half the size and schedules a
 * ViewRefreshTask built on this view. Each onDraw grows the radius, and once it reaches a third of
 * the width the view paints one white circle and starts again from half the size. hideRipple
 * switches drawing to a plain white fill until the next startRipple, and cancelTimer stops the
 * task.
 */
package com.dranetra.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.TimerTask;

import unnamed.TimerManager;
import unnamed.ViewRefreshTask;

public class CustomRelativeLayout extends LinearLayout {

    boolean finished = false;
    int radius = 10;
    private int size;
    private int touchX;
    private int touchY;
    private Paint ripplePaint;
    private Paint clearPaint;
    private Paint strokePaint;
    private int step = 3;
    private TimerTask rippleTask;
    private int offsetY;

    public CustomRelativeLayout(Context context) {
        super(context);
        initPaints(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        ripplePaint = new Paint();
        ripplePaint.setColor(Color.parseColor("#03b2eb"));
        ripplePaint.setAlpha(80);
        ripplePaint.setStyle(Paint.Style.FILL);
        clearPaint = new Paint();
        clearPaint.setColor(Color.parseColor("#ffffffff"));
        clearPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#03b2eb"));
        strokePaint.setStrokeWidth(1);
        // A layout with no background normally skips onDraw, so without this line the ripple would
        // never be painted.
        setWillNotDraw(false);
    }

    private void drawRipple(Canvas canvas) {
        // A zero x or y counts as "no ripple started", so nothing is drawn before the first
        // startRipple.
        if (touchX != 0 && touchY != 0) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            int width = getWidth();
            int height = getHeight();
            // The growth per frame shrinks as the circle widens. With width 300, size 40 and step
            // 3, duration_width is (100-20)/3 = 26. At radius 20, temp_step is 0 and the radius
            // grows by 4. At radius 50 it is 1, so growth is 3, and at radius 80 it is 2, so
            // growth is 2.
            int duration_width = (width / 3 - size / 2) / step;
            int temp = radius - size / 2;//current length
            int temp_step = temp / duration_width;
            int offset_step = step - temp_step + 1;
            if (radius >= width / 3) {
                // touchY is a screen coordinate, so subtracting this view's screen top turns it
                // into a local y, shifted by half of offsetY.
                canvas.drawCircle(width / 2, touchY - location[1] + offsetY/2, radius, clearPaint);
                radius = size / 2;
            } else {
                canvas.drawCircle(width / 2, touchY - location[1] + offsetY/2, radius, ripplePaint);

                radius += offset_step;

            }

        }

    }


    /**
     * Only the first call schedules anything. After that rippleTask stays set, so later calls do
     * nothing.
     */
    public void startTimer() {
        if (rippleTask == null) {
            rippleTask = new ViewRefreshTask(this);
            TimerManager.schedule(rippleTask, 0, 30);
        }
    }

    public void startRipple(int x, int y, int size, int offsetY) {
        this.touchX = x;
        this.touchY = y;
        this.size = size;
        this.offsetY = offsetY;
        radius = this.size / 2;
        finished = false;
        startTimer();
    }

    public void hideRipple() {
        finished = true;
        invalidate();

    }

    public void cancelTimer() {
        if (rippleTask != null) {
            rippleTask.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // finished overrides the ripple until startRipple clears it again.
        if (finished) {
            canvas.drawColor(Color.WHITE);
        } else {
            drawRipple(canvas);
        }
    }
}
