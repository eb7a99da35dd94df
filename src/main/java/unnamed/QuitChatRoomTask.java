/*
 * Runnable that asks the RongIM client to leave the chat room identified by the fragment's
 * targetId. QuitChatRoomCallback then hides the fragment's notice.
 */
package unnamed;

import com.dranetra.fragments.MicroGuidenceConversationFragment;

import io.rong.imkit.RongIM;

public class QuitChatRoomTask implements Runnable
{
    final MicroGuidenceConversationFragment fragment;

    public QuitChatRoomTask(MicroGuidenceConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        RongIM.getInstance().getRongIMClient().quitChatRoom(fragment.targetId, new QuitChatRoomCallback(QuitChatRoomTask.this));
    }
}
