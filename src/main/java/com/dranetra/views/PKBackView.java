/*
 * Draws filled diamonds in one fixed colour at fixed positions as a decorative background. The
 * positions are laid out on a 720×1230 reference canvas. On every draw they are scaled to the
 * view's current width and height, while diamond sizes stay in raw pixels.
 */
package com.dranetra.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PKBackView extends View {

    private Paint paint;

    public PKBackView(Context context) {
        this(context,null);
    }

    @SuppressLint("HandlerLeak")
    public PKBackView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PKBackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context){
        paint = new Paint();
        // One fill paint shared by every diamond.
        paint.setColor(Color.parseColor("#ff8181"));
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawDiamonds(Canvas canvas){
        // Positions scale separately on each axis. For a 1080×1845 view, both scales are 1.5, so
        // (47,33) becomes (70,49) after int truncation.
        float hScale = this.getWidth() * 1.0f /720f;
        float vScale = this.getHeight() * 1.0f /1230f;
        drawDiamond(canvas, (int)(47*hScale),(int)(33*vScale),5);
        drawDiamond(canvas, (int)(62*hScale),(int)(55*vScale),5);
        drawDiamond(canvas, (int)(141*hScale),(int)(91*vScale),10);
        drawDiamond(canvas, (int)(245*hScale),(int)(29*vScale),5);
        drawDiamond(canvas, (int)(473*hScale),(int)(45*vScale),10);
        drawDiamond(canvas, (int)(620*hScale),(int)(80*vScale),5);
        drawDiamond(canvas, (int)(86*hScale),(int)(247*vScale),10);
        drawDiamond(canvas, (int)(55*hScale),(int)(449*vScale),5);
        drawDiamond(canvas, (int)(628*hScale),(int)(451*vScale),5);
        drawDiamond(canvas, (int)(283*hScale),(int)(495*vScale),5);
        drawDiamond(canvas, (int)(185*hScale),(int)(388*vScale),10);
        drawDiamond(canvas, (int)(326*hScale),(int)(495*vScale),10);
        drawDiamond(canvas, (int)(100*hScale),(int)(595*vScale),10);
        drawDiamond(canvas, (int)(154*hScale),(int)(670*vScale),5);
        drawDiamond(canvas, (int)(327*hScale),(int)(683*vScale),10);
        drawDiamond(canvas, (int)(581*hScale),(int)(648*vScale),5);
        drawDiamond(canvas, (int)(648*hScale),(int)(667*vScale),10);
        drawDiamond(canvas, (int)(109*hScale),(int)(780*vScale),10);
        drawDiamond(canvas, (int)(367*hScale),(int)(765*vScale),10);
        drawDiamond(canvas, (int)(607*hScale),(int)(843*vScale),10);
        drawDiamond(canvas, (int)(160*hScale),(int)(1185*vScale),10);
        drawDiamond(canvas, (int)(581*hScale),(int)(1112*vScale),10);
        drawDiamond(canvas, (int)(39*hScale),(int)(1039*vScale),5);
        drawDiamond(canvas, (int)(400*hScale),(int)(1001*vScale),5);
        drawDiamond(canvas, (int)(645*hScale),(int)(982*vScale),5);
        drawDiamond(canvas, (int)(680*hScale),(int)(1197*vScale),5);
        drawDiamond(canvas, (int)(519*hScale),(int)(340*vScale),10);

    }

    private void drawDiamond(Canvas canvas,int x,int y,int size){

        // Corners sit len away from the centre along each axis, forming a square turned 45°. Its
        // side is len·√2, which equals size, so size 10 gives corners about 7.07 px from the
        // centre.
        float len = (float)size/(float)Math.sqrt(2);
        Path path = new Path();
        // 设置起点
        path.moveTo(x-len, y);
        // 绘制第一条线
        path.lineTo(x, y-len);
        // 绘制第二条线
        path.lineTo(x+len, y);
        // 绘制第三条线
        path.lineTo(x, y+len);
        // 绘制第四条线
        path.lineTo(x-len, y);
        // 使这些点构成封闭的多边形
        path.close();
        canvas.drawPath(path, paint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scales are recomputed on each draw, so a resize only needs a redraw.
        drawDiamonds(canvas);
    }
}
