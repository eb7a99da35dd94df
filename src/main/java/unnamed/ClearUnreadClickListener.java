/*
 * Click handler for a conversation row. It deletes the conversation's local database record by
 * target ID, then asks the IM client for the conversation list of the same type, with the result
 * going to a callback built from this listener.
 */
package unnamed;

import android.view.View;

import extend.rong.fragment.StudentConversationListFragment;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

public class ClearUnreadClickListener implements View.OnClickListener {
  final StudentConversationListFragment fragment;
  final UIConversation conversation;
  
  public ClearUnreadClickListener(StudentConversationListFragment fragment, UIConversation conversation) {
    this.fragment = fragment;
    this.conversation = conversation;
  }
  
  public void onClick(View v) {
    AppSessionManager.getInstance(RongContext.getInstance()).getDatabase().getConversationDao().delete(this.conversation.getConversationTargetId());
    RongIM.getInstance().getRongIMClient().getConversationList(new ConversationListRefreshCallback(this), this.conversation.getConversationType());
  }
}
