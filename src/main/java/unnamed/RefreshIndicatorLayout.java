/*
 * Shows a pull-to-refresh indicator holding an arrow image that slides in and out and flips to
 * signal state. The constructor picks top or bottom slide animations and background from the
 * PullToRefreshBase mode, and registers itself as listener of the slide animations only, so
 * visibility follows them: visible when either starts, gone after slide-out ends. The arrow flips
 * on its own view, separately from the container's slide animations.
 */
package unnamed;

import com.dranetra.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

@SuppressLint("ViewConstructor")
public class RefreshIndicatorLayout extends FrameLayout implements Animation.AnimationListener {

	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	
	private ImageView arrowView;
	private final Animation flipUpAnimation;
	private final Animation flipDownAnimation;
	
	public RefreshIndicatorLayout(Context context, PullToRefreshBase.Mode mode) {
		super(context);
		
		arrowView = new ImageView(context);

		Drawable arrowDrawable = getResources().getDrawable(R.drawable.refresh_arrowup);
		arrowView.setImageDrawable(arrowDrawable);
		
		
		final int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
		
		arrowView.setPadding(padding, padding, padding, padding);
		addView(arrowView);
		
		int inAnimation, outAnimation;
		switch (mode) {
		case PULL_FROM_END:
			inAnimation = R.anim.slide_in_from_bottom;
			outAnimation = R.anim.slide_out_to_bottom;
			
			setBackgroundResource(R.drawable.indicator_bg_bottom);
			arrowView.setScaleType(ImageView.ScaleType.MATRIX);
			Matrix matrix = new Matrix();
			// For pull-from-end the arrow drawable is turned 180 degrees about its center, e.g.
			// (24, 24) for a 48 by 48 drawable, so it points the other way.
			matrix.setRotate(180, arrowDrawable.getIntrinsicWidth() / 2f, arrowDrawable.getIntrinsicHeight() / 2f);
			arrowView.setImageMatrix(matrix);
			break;
		default:
			inAnimation = R.anim.slide_in_from_top;
			outAnimation = R.anim.slide_out_to_top;
			setBackgroundResource(R.drawable.indicator_bg_top);
			break;
		}
		
		slideInAnimation = AnimationUtils.loadAnimation(context, inAnimation);
		slideInAnimation.setAnimationListener(this);
		slideOutAnimation = AnimationUtils.loadAnimation(context, outAnimation);
		slideOutAnimation.setAnimationListener(this);
		
		final LinearInterpolator interpolator = new LinearInterpolator();
		// Both flips rotate around the arrow's center over 150 ms and fill after, so the arrow
		// keeps its flipped angle until another animation or clearAnimation resets it.
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(interpolator);
		flipUpAnimation.setDuration(150);
		flipUpAnimation.setFillAfter(true);
		
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(interpolator);
		flipDownAnimation.setDuration(150);
		flipDownAnimation.setFillAfter(true);
	}
	
	/**
	 * While a slide animation is running the answer follows its direction, so a view still sliding
	 * out already reports false; otherwise visibility decides.
	 */
	public final boolean isShowing() {
		Animation currentAnim = getAnimation();
		if (null != currentAnim) {
			return slideInAnimation == currentAnim;
		}
		
		return getVisibility() == View.VISIBLE;
	}
	
	public void hide() {
		startAnimation(slideOutAnimation);
	}
	
	public void show() {
		// Clearing the arrow's animation drops any kept flip, so the arrow reappears in its
		// unflipped orientation.
		arrowView.clearAnimation();
		startAnimation(slideInAnimation);
	}
	
	/**
	 * Rotates the arrow by 180 degrees.
	 */
	public void flipArrowUp() {
		arrowView.startAnimation(flipUpAnimation);
	}
	
	public void flipArrowDown() {
		arrowView.startAnimation(flipDownAnimation);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == slideOutAnimation) {
			arrowView.clearAnimation();
			setVisibility(View.GONE);
		} else if (animation == slideInAnimation) {
			setVisibility(View.VISIBLE);
		}
		
		// Clearing the finished animation lets isShowing fall back to visibility.
		clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// NO_OP
	}

}
