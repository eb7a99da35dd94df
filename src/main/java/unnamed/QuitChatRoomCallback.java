/*
 * Hides the conversation fragment's notice when leaving a chat room finishes, on success and on
 * error alike, without reporting the error code.
 */
package unnamed;

import io.rong.imlib.RongIMClient;

class QuitChatRoomCallback extends RongIMClient.OperationCallback
{
    final QuitChatRoomTask task;

    QuitChatRoomCallback(final QuitChatRoomTask task) {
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
