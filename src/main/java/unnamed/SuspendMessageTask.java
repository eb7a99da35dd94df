/*
 * Runnable that sends a SuspendMessage to the fragment's current target over its conversation
 * type.
 */
package unnamed;

import com.dranetra.fragments.MicroGuidenceConversationFragment;

import io.rong.imkit.RongIM;
import io.rong.message.SuspendMessage;

public class SuspendMessageTask implements Runnable
{
    final MicroGuidenceConversationFragment fragment;

    public SuspendMessageTask(MicroGuidenceConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        final SuspendMessage suspendMsg = new SuspendMessage();
        // Push content, push data and callback are all null, so the outcome is not observed here.
        RongIM.getInstance().getRongIMClient().sendMessage(fragment.conversationType, fragment.targetId, suspendMsg, null, null, null);
    }
}
