/*
 * Receives the unread count for one conversation row, stores it on the UIConversation, and rebinds
 * that row in place by asking the adapter to redraw it into its existing child view.
 */
package unnamed;

import extend.rong.fragment.StudentConversationListFragment;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;

public class StudentUnreadCountCallback extends RongIMClient.ResultCallback {
  final StudentConversationListFragment fragment;
  final UIConversation conversation;
  final int position;
  
  public StudentUnreadCountCallback(StudentConversationListFragment fragment, UIConversation conversation, int position) {
    this.fragment = fragment;
    this.conversation = conversation;
    this.position = position;
  }
  
  public void updateUnreadCount(Integer unreadCount) {
    this.conversation.setUnReadMessageCount(unreadCount);
    // The adapter position becomes a child index by subtracting the first visible position:
    // position 12 with row 10 first visible uses child 2. A row outside the visible range gives a
    // null child view.
    StudentConversationListFragment.getConversationAdapter(this.fragment).getView(this.position, StudentConversationListFragment.getConversationListView(this.fragment).getChildAt(this.position - StudentConversationListFragment.getConversationListView(this.fragment).getFirstVisiblePosition()), StudentConversationListFragment.getConversationListView(this.fragment));
  }
  
  public void onError(RongIMClient.ErrorCode errorCode) {
    // The error is only printed to stderr, and the row keeps its old count.
    System.err.print("Throw exception when get unread message count from ipc remote side!");
  }
  
  public void onSuccess(Object unreadCount) {
    updateUnreadCount((Integer)unreadCount);
  }
}
