/*
 * Hides the fragment's loading notice once a chat room join finishes, whether it succeeded or
 * failed. The error code is not shown to the user.
 */
package unnamed;

import io.rong.imlib.RongIMClient;

class JoinChatRoomCallback extends RongIMClient.OperationCallback
{
    final JoinChatRoomTask task;

    JoinChatRoomCallback(final JoinChatRoomTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onError(final RongIMClient.ErrorCode errorCode) {
        this.task.fragment.hiddenNotification();
    }

    @Override
    public void onSuccess() {
        this.task.fragment.hiddenNotification();
    }
}
