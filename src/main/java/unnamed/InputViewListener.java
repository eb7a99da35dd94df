/*
 * Connects the reply input box on the answer detail screen to its activity. Send taps post the
 * reply, and the at-friend button opens SelectFriendActivity with request code 1. Each text edit
 * drops selected users whose account name is no longer in the text.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.circle.activity.PostAnswerDetailActivity;
import com.dranetra.circle.activity.SelectFriendActivity;
import com.dranetra.views.CustomInputView;

public class InputViewListener implements CustomInputView.InputListener {
	final PostAnswerDetailActivity activity;

	public InputViewListener(PostAnswerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSendClick() {
		PostAnswerDetailActivity.sendReply(activity);
	}

	@Override
	public void onTextEdited(String text) {
		// Empty text skips the pruning, so clearing the box keeps every selected user.
		if (!TextUtils.isEmpty(text) && PostAnswerDetailActivity.getSelectedUsers(activity) != null
				&& PostAnswerDetailActivity.getSelectedUsers(activity).size() > 0) {
			// The loop walks backwards so removing index i does not shift entries still to be
			// checked. For example, with three users, removing index 2 leaves indexes 0 and 1 in
			// place.
			for (int i = PostAnswerDetailActivity.getSelectedUsers(activity).size() - 1;
					i >= 0; i--) {
				// This is a plain substring test, so a name that appears inside a longer word
				// still counts as present.
				if (!text
						.contains(((Credentials) PostAnswerDetailActivity.getSelectedUsers(activity)
								.get(i)).accountName)) {
					PostAnswerDetailActivity.getSelectedUsers(activity).remove(i);
				}
			}
		}
	}

	@Override
	public void onAtFriendClick() {
		activity.startActivityForResult(
				new Intent(activity, SelectFriendActivity.class), 1);
	}
}
