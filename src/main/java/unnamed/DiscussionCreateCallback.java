/*
 * Completes CreateDiscussionTask. On success it points the conversation fragment and its list and
 * input child fragments at the new discussion. On error it replaces the loading notice with a
 * failure notice.
 */
package unnamed;

import android.net.Uri;

import com.dranetra.R;

import io.rong.imkit.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class DiscussionCreateCallback extends RongIMClient.CreateDiscussionCallback
{
    final CreateDiscussionTask task;

    DiscussionCreateCallback(final CreateDiscussionTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onSuccess(final String discussionId) {
        final Uri uri = Uri.parse("rong://" + this.task.fragment.getActivity().getApplicationInfo().processName).buildUpon().appendPath("conversation").appendPath(Conversation.ConversationType.DISCUSSION.getName().toLowerCase()).appendQueryParameter("targetId", discussionId).build();
        RLog.i(this, "createDiscussion", discussionId);
        this.task.fragment.setUri(uri);
        // The list and input child fragments may be null, hence the checks before each setUri.
        if (this.task.fragment.listFragment != null) {
            this.task.fragment.listFragment.setUri(uri);
        }
        if (this.task.fragment.inputFragment != null) {
            this.task.fragment.inputFragment.setUri(uri);
        }
        this.task.fragment.hiddenNotification();
    }

    @Override
    public void onError(final RongIMClient.ErrorCode errorCode) {
        // The loading notice is hidden first, then the failure text is shown in its place.
        this.task.fragment.hiddenNotification();
        this.task.fragment.showNotification(this.task.fragment.getResources().getString(R.string.rc_notice_create_discussion_fail));
    }
}
