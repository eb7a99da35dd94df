/*
 * Draws a rule-of-thirds grid over a RelativeLayout. Every constructor sets a translucent white 1
 * px paint and enables drawing, and onDraw adds two horizontal and two vertical lines after the
 * normal drawing.
 */
package com.dranetra.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

    private Paint gridPaint; // 画笔

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint(context);
    }

    public CustomRelativeLayout(Context context) {
        super(context);

        initPaint(context);
    }

    private void initPaint(Context context){
        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#55ffffff"));
        gridPaint.setStrokeWidth(1);

        // A ViewGroup skips onDraw by default; without this no grid appears.
        this.setWillNotDraw(false);
    }

    private void drawGrid(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        // Integer division: a height of 1000 puts the lines at 333 and 666.
        canvas.drawLine(0, h / 3, w, h / 3, gridPaint);
        canvas.drawLine(0, h / 3 * 2, w, h / 3 * 2, gridPaint);
        canvas.drawLine(w / 3, 0, w / 3, h, gridPaint);
        canvas.drawLine(w / 3 * 2, 0, w / 3 * 2, h, gridPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawGrid(canvas);
    }
}
