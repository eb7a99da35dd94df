/*
 * Handles an instant-messaging connection status passed in at construction. The one status that
 * has an effect, a kick by another client, is turned into an event on the default EventBus that
 * any subscriber can react to.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import extend.rong.fragment.StudentConversationListFragment;

import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

public class StudentConnectionStatusRunnable implements Runnable {
  final StudentConversationListFragment fragment;
  final ConnectionStatus status;
  
  public StudentConnectionStatusRunnable(StudentConversationListFragment fragment, ConnectionStatus status) {
    this.fragment = fragment;
    this.status = status;
  }
  
  /**
   * Only KICKED_OFFLINE_BY_OTHER_CLIENT has an effect: it posts KickedOfflineEvent on the default
   * EventBus. Every other status returns and does nothing.
   */
  public void run() {
    // NETWORK_UNAVAILABLE is caught first by an empty branch, so it has no effect.
    if (this.status == ConnectionStatus.NETWORK_UNAVAILABLE) {
    } else if (this.status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
      EventBus.getDefault().post(new KickedOfflineEvent());
    } else {
      if (this.status == ConnectionStatus.CONNECTED) {
        return;
      } 
      if (this.status == ConnectionStatus.DISCONNECTED) {
        return;
      } 
      // For an enum constant, equals gives the same result as ==.
      if (this.status.equals(ConnectionStatus.CONNECTING)) {
        return;
      } 
    } 
  }
}
