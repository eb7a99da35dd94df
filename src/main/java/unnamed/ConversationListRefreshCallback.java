/*
 * Posts the conversation list fetched again after a clear to the student conversation list
 * fragment, as a what-4 message on its handler. The fragment is reached through the click listener
 * that owns this callback; errors are dropped.
 */
package unnamed;

import android.os.Message;

import java.util.List;

import extend.rong.fragment.StudentConversationListFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Hands the list fetched again after clearing a conversation to the list's handler (what 4).
 */
public class ConversationListRefreshCallback extends RongIMClient.ResultCallback<List<Conversation>> {

    final ClearUnreadClickListener host;

    public ConversationListRefreshCallback(ClearUnreadClickListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(List<Conversation> conversations) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = conversations;
        // The list goes over unchanged in obj; the handler, not this callback, acts on it.
        StudentConversationListFragment.accessConversationListHandler(host.fragment).sendMessage(msg);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
