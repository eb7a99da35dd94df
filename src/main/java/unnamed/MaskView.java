/*
 * Draws a bitmap at a given offset and covers the rest of the view with a translucent fill,
 * leaving only the bitmap's area uncovered. setBitmap stores the bitmap and offset and
 * invalidates; onDraw paints nothing until a bitmap is set.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {

	Bitmap bitmap;
	int offsetX, offsetY;

	private Paint bitmapPaint;
	private Paint maskPaint;

	public MaskView(Context context) {

		this(context, null);
	}

	@SuppressLint("HandlerLeak")
	public MaskView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initPaints(context);
	}

	private void initPaints(Context context) {

		bitmapPaint = new Paint();
		maskPaint = new Paint();
		int mask_color = Color.parseColor("#96000000");
		maskPaint.setColor(mask_color);
		maskPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Four rectangles tile the area around the bitmap: a 100x200 view with a 40x30 bitmap at
	 * (10,20) gets top (0,0,100,20), left (0,20,10,50), right (50,20,100,50) and bottom
	 * (0,50,100,200).
	 */
	private void drawMask(Canvas canvas) {

		canvas.drawBitmap(bitmap, offsetX, offsetY, bitmapPaint);

		int w = getWidth();
		int h = getHeight();

		Rect topRect = new Rect(0, 0, w, offsetY);
		canvas.drawRect(topRect, maskPaint);

		Rect leftRect = new Rect(0, offsetY, offsetX, offsetY + bitmap.getHeight());
		canvas.drawRect(leftRect, maskPaint);

		Rect rightRect = new Rect(offsetX + bitmap.getWidth(), offsetY, w, offsetY
				+ bitmap.getHeight());
		canvas.drawRect(rightRect, maskPaint);

		Rect bottomRect = new Rect(0, offsetY + bitmap.getHeight(), w, h);
		canvas.drawRect(bottomRect, maskPaint);
	}

	public void setBitmap(Bitmap bitmap, int offsetX, int offsetY) {
		this.bitmap = bitmap;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		
		// invalidate schedules onDraw, so the new bitmap and offset appear on the next frame.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bitmap != null) {
			drawMask(canvas);
		}
	}
}
