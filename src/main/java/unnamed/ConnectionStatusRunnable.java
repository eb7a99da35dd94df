/*
 * Reacts to a connection status change reported by the IM client for the fans conversation list.
 * Only KICKED_OFFLINE_BY_OTHER_CLIENT leads to an action: a KickedOfflineEvent posted on the
 * default EventBus. Every other status leaves run without doing anything.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import extend.rong.fragment.FansConversationListFragment;

import io.rong.imlib.RongIMClient;

public class ConnectionStatusRunnable implements Runnable {
    final FansConversationListFragment fragment;
    final RongIMClient.ConnectionStatusListener.ConnectionStatus status;

    public ConnectionStatusRunnable(FansConversationListFragment fragment, RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void run() {
        if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {
        } else if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            // Posting on the bus leaves the response to whichever subscriber is registered for
            // KickedOfflineEvent; this runnable holds no reference to it.
            EventBus.getDefault().post(new KickedOfflineEvent());
        } else if (status != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED && status != RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING)) {
            }
        }
    }
}
