/*
 * Draws a 30-day sign-in progress bar. A gray base line is split at days 3, 7, 15 and 30 into four
 * spans of 3, 4, 8 and 15 thirtieths of the usable width, and each span is filled in its own
 * colour up to the current day count. setSignDays clamps the count and triggers a redraw. onDraw
 * then paints the filled segments, then an icon, leader line and reward label at each milestone,
 * then the day labels above the line. One shared Paint has its colour and stroke width changed
 * step by step.
 */
package com.dranetra.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.dranetra.R;

public class BeanProgressBar extends RelativeLayout{

	/**
	 * Shared by every drawing step; each step sets the colour it needs, and the stroke width goes
	 * back to strokeWidth at the start of each drawProgressBar call.
	 */
	private Paint paint;
	/**
	 * Kept within 0 to 30 by setSignDays.
	 */
	private int signDays = 0;
	private String dayLabel3 = "3天";
	private String dayLabel7 = "7天";
	private String dayLabel15 = "15天";
	private String dayLabel30 = "30天";
	
	private String beanLabel02 = "奖0.2豆";
	private String beanLabel05 = "奖0.5豆";
	private String beanLabel2 = "奖2豆";
	private String beanLabel5 = "奖5豆";
	
	Drawable iconGray;
	Drawable iconDay3;
	Drawable iconDay7;
	Drawable iconDay15;
	Drawable iconDay30;
	
	float strokeWidth = 0;
	float textSize = 0;
	float textOffset;
	/**
	 * Width in raw pixels, not converted from dp, for the milestone leader lines.
	 */
	float highlightStrokeWidth = 2;
	/**
	 * Taken from the day-3 icon and used to size and centre every milestone icon, including the
	 * gray one.
	 */
	int iconHeight = 0;
	
	public BeanProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources(context);
	}

	public BeanProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}
	
	public BeanProgressBar(Context context) {
		super(context);
		initResources(context);
	}

	private void initResources(Context context) {
		iconDay3 = context.getResources().getDrawable(R.drawable.taskbox_signin3);
		iconDay7 = context.getResources().getDrawable(R.drawable.taskbox_signin7);
		iconDay15 = context.getResources().getDrawable(R.drawable.taskbox_signin15);
		iconDay30 = context.getResources().getDrawable(R.drawable.taskbox_signin30);
		iconGray = context.getResources().getDrawable(R.drawable.taskbox_gray);
		iconHeight = iconDay3.getIntrinsicHeight();
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
		// Distance from the line's centre to the day labels above and to the end of the leader
		// lines below. It is half an icon height (integer division) plus 12 dp, and the bean
		// labels sit at twice this distance below.
		textOffset = iconHeight/2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
		paint = new Paint();
		setWillNotDraw(false);//让ViewGroup调用onDraw方法
	}
	
	public int getSignDays() {
		return signDays;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawProgressBar(canvas);
	}

	private void drawProgressBar(Canvas canvas) {
		//画线
		paint.setColor(Color.parseColor("#CCCCCC"));
		paint.setStrokeWidth(strokeWidth);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		
		// Leaves half an icon height free at the right so the day-30 icon, centred on offsetWidth,
		// fits. Every day position is offsetWidth * day / 30.
		int offsetWidth = getWidth() - iconHeight/2;//进度条的有效宽度
		canvas.drawLine(0, getHeight()/2, offsetWidth, getHeight()/2, paint);
		
		// Earlier segments are drawn with their full day count and the current one with the days
		// past its start; e.g. signDays 10 draws 3 days, 4 days, then 3 of the third segment's 8.
		if (signDays <=3) {
			drawFirstSegment(canvas, signDays, offsetWidth);
		}else if (signDays <=7) {
			drawFirstSegment(canvas, 3, offsetWidth);
			drawSecondSegment(canvas, (signDays-3), offsetWidth);
		}else if (signDays <=15) {
			drawFirstSegment(canvas, 3, offsetWidth);
			drawSecondSegment(canvas, 4, offsetWidth);
			drawThirdSegment(canvas, (signDays-7), offsetWidth);
		}else if (signDays <=30) {
			drawFirstSegment(canvas, 3, offsetWidth);
			drawSecondSegment(canvas, 4, offsetWidth);
			drawThirdSegment(canvas, 8, offsetWidth);
			drawFourthSegment(canvas, (signDays-15), offsetWidth);
		}
		
		//在每个分割点画图标和引线
		if(signDays < 3){//画灰色
			// Markers are drawn after the segments because drawDayMarker switches the stroke width
			// to highlightStrokeWidth. A milestone turns coloured once signDays reaches it, so at
			// exactly 7 the day-7 icon shows.
			drawDayMarker(canvas,3, iconGray,offsetWidth);
			drawDayMarker(canvas,7, iconGray,offsetWidth);
			drawDayMarker(canvas,15, iconGray,offsetWidth);
			drawDayMarker(canvas,30, iconGray,offsetWidth);
		}else if (signDays < 7) {
			drawDayMarker(canvas,3, iconDay3,offsetWidth);
			drawDayMarker(canvas,7, iconGray,offsetWidth);
			drawDayMarker(canvas,15, iconGray,offsetWidth);
			drawDayMarker(canvas,30, iconGray,offsetWidth);
		}else if (signDays < 15) {
			drawDayMarker(canvas,3, iconDay3,offsetWidth);
			drawDayMarker(canvas,7, iconDay7,offsetWidth);
			drawDayMarker(canvas,15, iconGray,offsetWidth);
			drawDayMarker(canvas,30, iconGray,offsetWidth);
		}else if (signDays < 30) {
			drawDayMarker(canvas,3, iconDay3,offsetWidth);
			drawDayMarker(canvas,7, iconDay7,offsetWidth);
			drawDayMarker(canvas,15, iconDay15,offsetWidth);
			drawDayMarker(canvas,30, iconGray,offsetWidth);
		}else {
			drawDayMarker(canvas,3, iconDay3,offsetWidth);
			drawDayMarker(canvas,7, iconDay7,offsetWidth);
			drawDayMarker(canvas,15, iconDay15,offsetWidth);
			drawDayMarker(canvas, 30, iconDay30,offsetWidth);
		}
		
		//画标签
		paint.setColor(Color.parseColor("#03BAFF"));
		// Labels are centre-aligned on the milestones: 0.1 is 3/30, and 1/2 is 15/30. With
		// offsetWidth 600 they centre at 60, 140 and 300.
		canvas.drawText(dayLabel3, (float)0.1*offsetWidth, getHeight()/2 - textOffset, paint);
		canvas.drawText(dayLabel7, (float)(7.0/30.0) * offsetWidth, getHeight()/2-textOffset, paint);
		canvas.drawText(dayLabel15, (float)(1.0/2.0)*offsetWidth, getHeight()/2-textOffset, paint);
		Rect rect = new Rect();
		// Only the first character is measured; the day-30 label is moved left from the line's end
		// by that width plus 6 px.
		paint.getTextBounds(dayLabel30, 0, 1, rect);
		canvas.drawText(dayLabel30, offsetWidth*1-rect.width()-6, getHeight()/2-textOffset, paint);
	}

	//第一阶段(0至3等分)
	private void drawFirstSegment(Canvas canvas, float days,int offsetWidth) {
		// Spans 3/30 of the width and fills days/3 of it; with offsetWidth 600 the span is 60 px,
		// so 2 days end at x = 40.
		int mWidth = offsetWidth*3/30;//第一段的范围
		int startX = 0;
		int startY = getHeight()/2;
		int stopY = startY;
		float stopX = startX+((float)days/3*mWidth);
		paint.setColor(Color.parseColor("#00BCFE"));
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}
	
	//第二阶段(3至7等分)
	private void drawSecondSegment(Canvas canvas, float days, int offsetWidth) {
		int startX = offsetWidth*3/30;
		int stopX = offsetWidth*7/30;
		int mWidth = offsetWidth*4/30;
		int startY = getHeight()/2;
		int stopY = startY;
		// Starts where the first segment ends; with offsetWidth 600, startX is 60 and the span 80,
		// so 2 days end at 60 + 2/4 * 80 = 100, which equals 5/30 of 600.
		stopX = (int) (startX+((float)days/4*mWidth));
		paint.setColor(Color.parseColor("#6595F6"));
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}
	
	//第三阶段(7至15等分)
	private void drawThirdSegment(Canvas canvas, float days, int offsetWidth) {
		int startX = offsetWidth*7/30;
		int stopX = offsetWidth*15/30;
		int mWidth = offsetWidth*8/30;
		int startY = getHeight()/2;
		int stopY = startY;
		// Same scheme over 7/30 to 15/30 with an 8-day span, where days counts past day 7.
		stopX = (int) (startX+((float)days/8*mWidth));
		paint.setColor(Color.parseColor("#C6A5F1"));
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}
	
	//第四阶段(15至30等分)
	private void drawFourthSegment(Canvas canvas, float days, int offsetWidth) {
		int startX = offsetWidth*15/30;
		int mWidth = offsetWidth*15/30;
		int startY = getHeight()/2;
		int stopY = startY;
		// Covers 15/30 to 30/30; at signDays 30, days is 15 and the line ends at offsetWidth.
		int stopX = (int) (startX+((float)days/15*mWidth));
		paint.setColor(Color.parseColor("#FF8283"));
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}
	
	private void drawDayMarker(Canvas canvas, int day, Drawable icon,int offsetWidth) {
		// Centres the icon on the milestone's x position and on the line; bounds always use the
		// day-3 icon's intrinsic size.
		int iconX = (int) (offsetWidth*(day*1.0f/30) - iconHeight/2.0f);
		int iconY = (int) (getHeight()/2 - iconHeight/2.0f);
		icon.setBounds(iconX,iconY, iconX+iconDay3.getIntrinsicWidth(), iconY+iconDay3.getIntrinsicHeight());
		icon.draw(canvas);
		
		paint.setStrokeWidth(highlightStrokeWidth);
		//引线以及写的字
		String beanLabel = beanLabel02;
		// Reference comparison: only the shared gray Drawable marks a milestone not yet reached.
		// That makes the leader line gray; otherwise it takes the matching segment colour. The
		// label depends only on the day.
		if (icon == iconGray) {
			paint.setColor(Color.parseColor("#CCCCCC"));//如果该天处于记录的签到天数外，那么引线为灰色
			if (day == 3) {
				beanLabel = beanLabel02;
			}else if (day == 7) {
				beanLabel = beanLabel05;
			}else if (day == 15) {
				beanLabel = beanLabel2;
			}else {
				beanLabel = beanLabel5;
			}
		}else{//如果已经超过或者等于该天，那么引线为彩色
			if (day == 3) {
				paint.setColor(Color.parseColor("#00BCFE"));
			}else if(day == 7){
				paint.setColor(Color.parseColor("#6595F6"));
				beanLabel = beanLabel05;
			}else if (day == 15) {
				paint.setColor(Color.parseColor("#C6A5F1"));
				beanLabel = beanLabel2;
			}else {
				paint.setColor(Color.parseColor("#FF8283"));
				beanLabel = beanLabel5;
			}
		}
		
		float lineOffset = offsetWidth*(day*1.0f/30);
		canvas.drawLine(lineOffset, getHeight()/2, lineOffset, getHeight()/2+textOffset, paint);
		
		// The day-3 and day-30 reward labels are moved left by the width of their first character;
		// the others stay centred on the milestone.
		if (beanLabel.equals(beanLabel5) || beanLabel.equals(beanLabel02)) {
			Rect rect = new Rect();
			paint.getTextBounds(beanLabel, 0, 1, rect);
			canvas.drawText(beanLabel, offsetWidth*(day*1.0f/30)-rect.width(),getHeight()/2+textOffset*2,paint);
		} else {
			canvas.drawText(beanLabel, offsetWidth*(day*1.0f/30),getHeight()/2+textOffset*2,paint);
		}
	}

	//设置进度条
	public void setSignDays(int days){
		// Below 0 becomes 0 and above 30 becomes 30, so 45 draws a full bar; invalidate schedules
		// onDraw with the new count.
		if (days < 0)  
        {  
            this.signDays = 0;  
        }  
        else if (days > 30)  
        {  
            this.signDays = 30;  
        }  
        else
        {
            this.signDays = days;
        }
        invalidate();
	}
}
