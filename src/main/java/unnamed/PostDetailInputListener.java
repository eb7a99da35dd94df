/*
 * Forwards the reply bar's events to the post detail activity: send goes to sendReply, @ starts
 * the friend picker for a result, and each edit prunes the list that getMentionedUsers returns.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.circle.activity.CirclePostDetailActivity;
import com.dranetra.circle.activity.SelectFriendActivity;
import com.dranetra.views.CustomInputView;

/**
 * The reply bar of a post: send, pick a friend to @ (request 3), and drop mentions whose name
 * was deleted from the text.
 */
public class PostDetailInputListener implements CustomInputView.InputListener {

    final CirclePostDetailActivity activity;

    public PostDetailInputListener(CirclePostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendClick() {
        CirclePostDetailActivity.sendReply(activity);
    }

    @Override
    public void onAtFriendClick() {
        activity.startActivityForResult(new Intent(activity, SelectFriendActivity.class), 3);
    }

    @Override
    public void onTextEdited(String text) {
        // Empty or null text skips the pruning, so clearing the box keeps every mention.
        if (!TextUtils.isEmpty(text) && CirclePostDetailActivity.getMentionedUsers(activity) != null) {
            // Walks backwards so that remove(i) never shifts an entry not yet checked; a user with
            // accountName "Ann" stays while the text still contains "Ann".
            for (int i = CirclePostDetailActivity.getMentionedUsers(activity).size() - 1; i >= 0; i--) {
                if (!text.contains(CirclePostDetailActivity.getMentionedUsers(activity).get(i).accountName)) {
                    CirclePostDetailActivity.getMentionedUsers(activity).remove(i);
                }
            }
        }
    }
}
