/*
 * Draws a horizontal countdown bar: a full-width background band, then a colored band from a start
 * point to the right edge, and that start point moves right as the remaining time out of 30 falls.
 * setLeftTimeValue stores the value and calls invalidate, so onDraw repaints with the new length
 * and color.
 */
package com.dranetra.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PkTimeProgressBar extends RelativeLayout {

	private Paint paint;
	private int leftTimeValue = 30; // 时间剩余
	
	public PkTimeProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaint(context);
	}
	
	public PkTimeProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint(context);
	}
	
	public PkTimeProgressBar(Context context)
	{
		super(context);
		initPaint(context);
	}
	
	private void initPaint(Context context)
	{
		paint = new Paint();
		// A ViewGroup skips onDraw by default, so without this drawProgress would never run.
		setWillNotDraw(false);
	}
	
	private void drawProgress(Canvas canvas)
	{
		int width = getWidth();
		int height = getHeight();
		paint.setColor(Color.parseColor("#015889"));
		// A stroke as thick as the view, drawn along height/2, fills the full height.
		paint.setStrokeWidth(height);
		canvas.drawLine(0, height/2, width, height/2, paint);
		
		if(leftTimeValue<8)
		{
			// Example: with 15 left and a width of 300, startX is 150, so the right half is
			// colored. Below 8, 8 to 17, and 18 or more each use their own color.
			int startX = (int) ((30-leftTimeValue)*1.0f/30*width);
			paint.setColor(Color.parseColor("#FD8381"));
			canvas.drawLine(startX, height/2, width, height/2, paint);
		}else if(leftTimeValue<18)
		{
			int startX = (int) ((30-leftTimeValue)*1.0f/30*width);
			paint.setColor(Color.parseColor("#FFD44C"));
			canvas.drawLine(startX, height/2, width, height/2, paint);
		}else
		{
			int startX = (int) ((30-leftTimeValue)*1.0f/30*width);
			paint.setColor(Color.parseColor("#22DA9F"));
			canvas.drawLine(startX, height/2, width, height/2, paint);
		}
	}
	
	public int getLeftTimeValue()
	{
		return leftTimeValue;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawProgress(canvas);
	}

	public void setLeftTimeValue(int leftTimeValue) {
		this.leftTimeValue = leftTimeValue;
		invalidate();
	}

}
