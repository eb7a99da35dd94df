/*
 * Sends the conversations fetched for a tapped conversation type to the fans conversation list
 * fragment, as a what-4 message on its handler. The fragment is reached through the
 * ConversationTypeClickListener that owns this callback; a failure is ignored and the list stays
 * as it was.
 */
package unnamed;

import android.os.Message;

import java.util.List;

import extend.rong.fragment.FansConversationListFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Hands the conversations of the tapped type to the list's handler (what 4).
 */
public class ConversationTypeListCallback extends RongIMClient.ResultCallback<List<Conversation>> {

    final ConversationTypeClickListener host;

    public ConversationTypeListCallback(ConversationTypeClickListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(List<Conversation> conversations) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = conversations;
        FansConversationListFragment.getListHandler(host.fragment).sendMessage(msg);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
