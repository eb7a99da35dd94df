/*
 * Receives a single conversation from the IM client and hands it to the fragment's conversation
 * handler as an Android Message. The message carries what 5, the conversation as obj and the
 * constructor's handlerType as arg1, so the handler can tell which request produced it.
 */
package unnamed;

import android.os.Message;

import extend.rong.fragment.StudentConversationListFragment;

import io.rong.imkit.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationCallback extends RongIMClient.ResultCallback {
  final StudentConversationListFragment fragment;
  final int handlerType;
  
  public ConversationCallback(StudentConversationListFragment fragment, int handlerType) {
    this.fragment = fragment;
    this.handlerType = handlerType;
  }
  
  public void handleConversation(Conversation conversation) {
    // A null result is only logged, and nothing is sent to the handler.
    if (conversation == null) {
      RLog.d(this, "onEventMainThread", "getConversation : onSuccess, conversation = null");
    } else {
      Message msg = new Message();
      msg.what = 5;
      msg.obj = conversation;
      msg.arg1 = this.handlerType;
      StudentConversationListFragment.accessConversationHandler(this.fragment).sendMessage(msg);
    } 
  }
  
  /**
   * A failure sends nothing, so the handler never hears about it.
   */
  public void onError(RongIMClient.ErrorCode errorCode) {}
  
  public void onSuccess(Object conversation) {
    handleConversation((Conversation)conversation);
  }
}
