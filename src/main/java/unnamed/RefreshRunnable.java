/*
 * Runnable that toggles the soft keyboard through SoftInputManager for the answer detail activity.
 */
package unnamed;

import com.dranetra.circle.activity.PostAnswerDetailActivity;

public class RefreshRunnable implements Runnable {

	final PostAnswerDetailActivity activity;

	public RefreshRunnable(PostAnswerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SoftInputManager.getInstance(activity).toggleKeyboard();
	}
}
