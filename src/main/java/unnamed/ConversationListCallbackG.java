/*
 * Forwards a conversation list from the IM client to the fragment's update handler as a Message
 * with what 4, the list as obj and handlerType as arg1.
 */
package unnamed;

import android.os.Message;

import extend.rong.fragment.StudentConversationListFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ConversationListCallbackG extends RongIMClient.ResultCallback {
  final StudentConversationListFragment fragment;
  final int handlerType;
  
  public ConversationListCallbackG(StudentConversationListFragment fragment, int handlerType) {
    this.fragment = fragment;
    this.handlerType = handlerType;
  }
  
  /**
   * A null list is still sent, as a null obj, so the receiving handler has to accept that case.
   */
  public void handleConversations(List<Conversation> conversations) {
    Message msg = new Message();
    msg.what = 4;
    msg.obj = conversations;
    msg.arg1 = this.handlerType;
    StudentConversationListFragment.accessUpdateHandler(this.fragment).sendMessage(msg);
  }
  
  /**
   * A failure sends no message at all.
   */
  public void onError(RongIMClient.ErrorCode errorCode) {}
  
  public void onSuccess(Object conversations) {
    handleConversations((List<Conversation>)conversations);
  }
}
