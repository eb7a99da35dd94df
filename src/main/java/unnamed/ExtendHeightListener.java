/*
 * Animator callback that applies each animated value as the input view's extend-panel height.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.dranetra.views.CustomInputView;

public class ExtendHeightListener implements ValueAnimator.AnimatorUpdateListener {

	final CustomInputView inputView;

	public ExtendHeightListener(CustomInputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Needs a Float-valued animator; the int cast then truncates, so 88.9 becomes 88.
		float curHeight = (Float) animation.getAnimatedValue();
		inputView.setExtendHeight((int) curHeight);
	}
}
