/*
 * Animator callback that applies each animated value as the input view's expression-panel height.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.dranetra.views.CustomInputView;

public class ExpressionHeightListener implements ValueAnimator.AnimatorUpdateListener {

	final CustomInputView inputView;

	public ExpressionHeightListener(CustomInputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Requires a float animator such as ValueAnimator.ofFloat; the int cast below truncates,
		// e.g. 120.7 to 120.
		float curHeight = (Float) animation.getAnimatedValue();
		inputView.setExpressionHeight((int) curHeight);
	}
}
