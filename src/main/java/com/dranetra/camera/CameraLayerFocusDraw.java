/*
 * Transparent overlay view that draws the camera focus indicator, one of three preloaded bitmaps
 * scaled into the rectangle given to startFocus. startFocus records the rectangle and mode and
 * switches the view into its drawing state. For mode 0 it also restarts an animator running from
 * 35 dp down to 0 over 350 ms. finishFocus returns to the clear state unless that animator is
 * still running. When the indicator is drawn as focused, a timer task is scheduled 2 s later, each
 * redraw replacing the pending one, and stopFocus cancels the timer and frees the bitmaps, after
 * which drawing skips them.
 */
package com.dranetra.camera;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.FocusDrawHandler;
import unnamed.FocusAnimatorUpdateListener;
import unnamed.FocusAnimatorListener;
import unnamed.FocusHideTask;
import com.dranetra.R;
import unnamed.DensityUtils;

@SuppressLint("NewApi")
@TargetApi(11)
public class CameraLayerFocusDraw extends View {
	// animation
	private final int stateStart = 0, stateEnd = 1;
	private int drawState = stateStart;
	private TimerTask hideTask;
	private Timer timer = new Timer();
	/**
	 * Bitmaps for modes 0, 1 and 2 of drawFocus; loaded only in the constructor and nulled by
	 * recycleBitmaps, so after stopFocus the view draws no indicator.
	 */
	Bitmap focusingBitmap, notFocusBitmap, focusBitmap;
	// focus
	private boolean drawFocused;
	/**
	 * Selects the bitmap in drawFocus; a value other than 0, 1 or 2 draws nothing.
	 */
	private int focusMode = 0;
	private boolean animating = false;

	private AnimationFinishListener animationFinishListener;
	
	// focus
	boolean dirty= false;

    /**
     * Static, so every instance shares them; each constructor sets both to 10 dp.
     */
    public static int focusSizeX = 0;
    public static int focusSizeY = 0;
	
	private Rect drawRect;

	public CameraLayerFocusDraw(Context context) {
		this(context, null);
	}

	@SuppressLint("HandlerLeak")
	public CameraLayerFocusDraw(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CameraLayerFocusDraw(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initAnimator();

		handler = new FocusDrawHandler(this);
		focusSizeX = DensityUtils.dpToPx(10);
		focusSizeY = DensityUtils.dpToPx(10);
		// Clears the will-not-draw flag so onDraw runs for this view.
		setWillNotDraw(false);

		focusingBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.photo_focusing));
		notFocusBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.photo_notfocus));
		focusBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.photo_focus));
	}

	/**
	 * Static accessors like this one, getAnimationFinishListener and getHandler give other classes
	 * read access to private fields of a given instance.
	 */
	public static Rect getDrawRect(CameraLayerFocusDraw thiz) {
		return thiz.drawRect;
	}

	private void clearCanvas(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
	}

	public static AnimationFinishListener getAnimationFinishListener(CameraLayerFocusDraw thiz) {
		return thiz.animationFinishListener;
	}
	
	public Rect focusRect;

	public static Handler getHandler(CameraLayerFocusDraw thiz) {
		return thiz.handler;
	}

	ValueAnimator focusAnimator;

	/**
	 * A BitmapDrawable yields a copy of its bitmap. A NinePatch is rendered into a new bitmap at its
	 * intrinsic size, using RGB_565 only when opaque. Any other drawable type yields null.
	 */
	Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			// The copy is what recycleBitmaps later frees, leaving the bitmap held by the resource
			// drawable untouched.
			bitmap = bd.getBitmap().copy(Bitmap.Config.ARGB_8888, false);
		} else if (drawable instanceof NinePatchDrawable) {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}
	public void recycleBitmaps() {
		if(focusingBitmap != null && !focusingBitmap.isRecycled()) {
			focusingBitmap.recycle();
			focusingBitmap = null;
		}
		if(notFocusBitmap != null && !notFocusBitmap.isRecycled()) {
			notFocusBitmap.recycle();
			notFocusBitmap = null;
		}
		if (focusBitmap != null && !focusBitmap.isRecycled()) {
			focusBitmap.recycle();
			focusBitmap = null;
		}
	}
	
	public void drawFocus(Canvas canvas, Rect rect, int focusMode, boolean focused) {

		canvas.drawColor(Color.TRANSPARENT);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth((float) DensityUtils.dpToPx(1.5f));
		paint.setAntiAlias(true);

		RectF rectF = new RectF();
		rectF.set(rect);

		// Mode 0 uses photo_focusing, 1 photo_focus and 2 photo_notfocus; a null or recycled
		// bitmap is skipped.
		if(focusMode == 0) {
			if (focusingBitmap!= null && !focusingBitmap.isRecycled()) {
				Rect srcRect = new Rect(0, 0, focusingBitmap.getWidth(), focusingBitmap.getHeight());
				canvas.drawBitmap(focusingBitmap, srcRect, rect, paint);
			}
		} else if(focusMode == 1) {
			if (focusBitmap != null && !focusBitmap.isRecycled()) {
				Rect srcRect = new Rect(0, 0, focusBitmap.getWidth(), focusBitmap.getHeight());
				canvas.drawBitmap(focusBitmap, srcRect, rect, paint);
			}
		} else if(focusMode == 2) {
			if (notFocusBitmap != null && !notFocusBitmap.isRecycled()) {
				Rect srcRect = new Rect(0, 0, notFocusBitmap.getWidth(), notFocusBitmap.getHeight());
				canvas.drawBitmap(notFocusBitmap, srcRect, rect, paint);
			}
		}
		// Each draw with focused set cancels the pending task and schedules a new one 2000 ms out,
		// so it fires 2 s after the last such redraw. The Timer is rebuilt when stopFocus has
		// cleared it, since a cancelled Timer cannot schedule again.
		if(focused) {
			if(hideTask != null) {
				hideTask.cancel();
			}
			hideTask = new FocusHideTask(this);
			if(this.timer == null) {
				this.timer = new Timer();
			}
			this.timer.schedule(hideTask, 2000);
		}
	}

	public void startFocus(final Rect rect, int focusMode, boolean focused) {
		drawState = stateEnd;
		// Copied so the caller can change its rectangle without moving the indicator.
		drawRect = new Rect(rect);
		focusRect = new Rect(rect);		
		this.focusMode = focusMode;
		this.drawFocused = focused;
		// Only the focusing mode animates; a running animation is cancelled and started over, and
		// any failure is printed while the static indicator is still drawn.
		if (focusMode == 0) {
            try {
                // 如果动画正在进行
                if (this.focusAnimator.isRunning()) {
                    focusAnimator.cancel();
                }
                focusAnimator.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		this.invalidate();
	}

	private Handler handler;

	/**
	 * Cancels the pending task and the timer, then recycles the bitmaps; drawFocus can rebuild the
	 * timer, but nothing reloads the bitmaps.
	 */
	public void stopFocus() {
		if(hideTask != null) {
			hideTask.cancel();
		}
		hideTask = null;
		if(timer != null) {
			timer.cancel();
		}
		timer = null;
		recycleBitmaps();
	}

    /**
     * While the animator runs, the drawing state is kept; if the check throws, for example when
     * focusAnimator was never created, the view is cleared anyway.
     */
    public void finishFocus() {
        try {
            if (!focusAnimator.isRunning()) {
                drawState = stateStart;
            }
        } catch (Exception e) {
            drawState = stateStart;
            e.printStackTrace();
        }
        this.invalidate();
    }

    public interface AnimationFinishListener {
		void onAnimationFinished();
	}

	/**
	 * Animates integer values from 35 dp down to 0 over 350 ms with deceleration; the two listener
	 * objects handle the updates and the end. If setup throws, animating is cleared.
	 */
	public void initAnimator() {
		try {
			focusAnimator = new ValueAnimator();
			focusAnimator.setDuration(350L);
			focusAnimator.setIntValues(DensityUtils.dpToPx(35), 0);
			focusAnimator.setInterpolator(new DecelerateInterpolator());
			focusAnimator.addUpdateListener(new FocusAnimatorUpdateListener(this));
			focusAnimator.addListener(new FocusAnimatorListener(this));
		} catch (Exception e) {
			this.setAnimating(false);
			e.printStackTrace();
		}
	}

	public boolean getIsAnimating() {
		return animating;
	}

	/**
	 * Each invalidate leads here: stateStart clears, stateEnd redraws the indicator, which in
	 * focused mode also reschedules the timer task.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			if (drawState == stateStart) {
				clearCanvas(canvas);
			} else if (stateEnd == drawState) {
				drawFocus(canvas, drawRect, focusMode, drawFocused);
			}
		}
		super.onDraw(canvas);
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}


	public void setAnimationFinishListener(AnimationFinishListener animationFinishListener) {
		this.animationFinishListener = animationFinishListener;
	}

}
