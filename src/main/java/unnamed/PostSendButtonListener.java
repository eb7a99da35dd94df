/*
 * Click handler whose only job is to call PostSendActivity.submitPost for the activity it was
 * built with.
 */
package unnamed;

import android.view.View;

import com.dranetra.circle.activity.PostSendActivity;

public class PostSendButtonListener implements View.OnClickListener {
	final PostSendActivity activity;
	public PostSendButtonListener(PostSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PostSendActivity.submitPost(activity);
	}
}
