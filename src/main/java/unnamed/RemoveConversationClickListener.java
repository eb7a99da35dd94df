/*
 * On click, asks the IM client to remove the conversation with the clicked item's type and target
 * id. No callback is passed, so nothing here reacts to the outcome, and the fragment field is not
 * read.
 */
package unnamed;

import android.view.View;

import extend.rong.fragment.FansConversationListFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

public class RemoveConversationClickListener implements View.OnClickListener {
    final FansConversationListFragment fragment;
    final UIConversation conversation;

    public RemoveConversationClickListener(FansConversationListFragment fragment, UIConversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        RongIM.getInstance().getRongIMClient().removeConversation(conversation.getConversationType(), conversation.getConversationTargetId());
    }
}
