/*
 * Pins or unpins one conversation in the student conversation list through the RongIM client when
 * its control is clicked. The conversation captured at construction supplies the type, the target
 * id and the current pin state.
 */
package unnamed;

import android.view.View;

import extend.rong.fragment.StudentConversationListFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

public class StudentToggleTopClickListener implements View.OnClickListener {
  final StudentConversationListFragment fragment;
  final UIConversation conversation;
  
  public StudentToggleTopClickListener(StudentConversationListFragment fragment, UIConversation conversation) {
    this.fragment = fragment;
    this.conversation = conversation;
  }
  
  public void onClick(View v) {
    // Passes the inverse of the current flag, so successive clicks switch pinning on and off.
    RongIM.getInstance().getRongIMClient().setConversationToTop(this.conversation.getConversationType(), this.conversation.getConversationTargetId(), !this.conversation.isTop());
  }
}
