/*
 * Runnable that shows an entering-chat-room notice and asks the RongIM client to join the given
 * room. JoinChatRoomCallback hides the notice when the join completes.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.fragments.MicroGuidenceConversationFragment;

import io.rong.imkit.RongIM;

public class JoinChatRoomTask implements Runnable
{
    final MicroGuidenceConversationFragment fragment;
    final String roomId;

    public JoinChatRoomTask(MicroGuidenceConversationFragment fragment, final String roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    @Override
    public void run()
    {
        fragment.showNotification(fragment.getResources().getColor(R.color.rc_notice_normal), R.drawable.rc_ic_notice_loading, fragment.getResources().getString(R.string.rc_notice_enter_chatroom));
        // The number of recent room messages to pull on joining is read from an integer resource.
        final int chatRoomPullCount = fragment.getResources().getInteger(R.integer.rc_chatroom_first_pull_message_count);
        RongIM.getInstance().getRongIMClient().joinChatRoom(roomId, chatRoomPullCount, new JoinChatRoomCallback(JoinChatRoomTask.this));
    }
}
