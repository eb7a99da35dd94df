/*
 * On click, flips the clicked conversation's pinned-to-top state by passing the negation of
 * isTop(), together with its type and target id, to the IM client. The flag on the UIConversation
 * object itself is not changed here.
 */
package unnamed;

import android.view.View;

import extend.rong.fragment.FansConversationListFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

public class ToggleTopClickListener implements View.OnClickListener {
    final FansConversationListFragment fragment;
    final UIConversation conversation;

    public ToggleTopClickListener(FansConversationListFragment fragment, UIConversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        RongIM.getInstance().getRongIMClient().setConversationToTop(conversation.getConversationType(),
                conversation.getConversationTargetId(), !conversation.isTop());
    }
}
