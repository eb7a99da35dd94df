/*
 * Runnable that starts the frame animation already set as an ImageView's drawable.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

class AnimationStarter implements Runnable {

	final AnimatedLoadingDialog dialog;
	final ImageView imageView;

	AnimationStarter(AnimatedLoadingDialog dialog, ImageView imageView) {
		this.dialog = dialog;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		// A null drawable or one that is not an AnimationDrawable makes this throw; the error is
		// printed and nothing starts.
		try {
			AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
			drawable.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
