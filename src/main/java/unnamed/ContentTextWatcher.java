/*
 * Keeps the post screen's picked friends in step with the text: after each edit, any picked
 * account whose name no longer appears anywhere in the text is dropped.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranetra.circle.activity.PostSendActivity;

/**
 * Drops picked friends whose "@name" was deleted from the post's text.
 */
public class ContentTextWatcher implements TextWatcher {

	final PostSendActivity activity;

	public ContentTextWatcher(PostSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (PostSendActivity.getSelectedUsers(activity) != null) {
			// Walks backward so that remove(i) never shifts entries still to be checked; contains
			// is a plain substring test, so a name found inside other text is kept.
			for (int i = PostSendActivity.getSelectedUsers(activity).size() - 1; i >= 0; i--) {
				if (!text.contains(((Credentials) PostSendActivity.getSelectedUsers(activity).get(i)).accountName)) {
					PostSendActivity.getSelectedUsers(activity).remove(i);
				}
			}
		}
	}
}
