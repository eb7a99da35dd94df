/*
 * Runnable that shows a loading notice on the conversation fragment and asks the RongIM client to
 * create a discussion. DiscussionCreateCallback reacts to the outcome.
 */
package unnamed;

import android.net.Uri;

import com.dranetra.R;
import com.dranetra.fragments.MicroGuidenceConversationFragment;

import io.rong.imkit.RongIM;

import java.util.List;

public class CreateDiscussionTask implements Runnable
{
    final MicroGuidenceConversationFragment fragment;
    final Uri uri;
    final List userIds;

    public CreateDiscussionTask(MicroGuidenceConversationFragment fragment, final Uri uri, final List userIds) {
        this.fragment = fragment;
        this.uri = uri;
        this.userIds = userIds;
    }

    @Override
    public void run()
    {
        fragment.showNotification(fragment.getResources().getColor(R.color.rc_notice_normal), R.drawable.rc_ic_notice_loading, fragment.getResources().getString(R.string.rc_notice_create_discussion));
        // The discussion title is the uri's "title" query parameter. The callback receives this
        // task so it can reach the fragment.
        RongIM.getInstance().getRongIMClient().createDiscussion(uri.getQueryParameter("title"), userIds, new DiscussionCreateCallback(CreateDiscussionTask.this));
    }
}
