/*
 * When clicked, removes a conversation through the IM client, then schedules a full
 * re-initialization of the fragment 500 ms later on the fragment's delay handler.
 */
package unnamed;

import android.view.View;

import extend.rong.fragment.StudentConversationListFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

public class StudentRemoveConversationClickListener implements View.OnClickListener {
  final StudentConversationListFragment fragment;
  final UIConversation conversation;
  
  public StudentRemoveConversationClickListener(StudentConversationListFragment fragment, UIConversation conversation) {
    this.fragment = fragment;
    this.conversation = conversation;
  }
  
  public void onClick(View v) {
    RongIM.getInstance().getRongIMClient().removeConversation(this.conversation.getConversationType(), this.conversation.getConversationTargetId());
    // The reload runs through ReinitFragmentRunnable, which reaches the fragment through this
    // listener's field.
    StudentConversationListFragment.accessDelayHandler(this.fragment).postDelayed(new ReinitFragmentRunnable(this), 500L);
  }
}
