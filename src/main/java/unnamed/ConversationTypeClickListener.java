/*
 * On click, asks the IM client for the conversation list of the clicked item's conversation type.
 * The result goes to a ConversationTypeListCallback, which receives this listener and, through it,
 * the fragment and the conversation.
 */
package unnamed;

import android.view.View;

import extend.rong.fragment.FansConversationListFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

public class ConversationTypeClickListener implements View.OnClickListener {
    final FansConversationListFragment fragment;
    final UIConversation conversation;

    public ConversationTypeClickListener(FansConversationListFragment fragment, UIConversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        RongIM.getInstance().getRongIMClient().getConversationList(new ConversationTypeListCallback(this), conversation.getConversationType());
    }
}
