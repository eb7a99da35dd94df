/*
 * Writes "send ok" or "send err" to the file log, tagged with MicroGuidenceConversationFragment's
 * class name. Its type matches the send callback that PenPointSender hands to sendMessage.
 */
package unnamed;

import com.dranetra.fragments.MicroGuidenceConversationFragment;

import io.rong.imlib.RongIMClient;

public class MessageSendCallback extends RongIMClient.SendMessageCallback
{
    final MicroGuidenceConversationFragment fragment;

    public MessageSendCallback(MicroGuidenceConversationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer messageId)
    {
        FileLogger.getInstance().write(MicroGuidenceConversationFragment.class.getName(), "send ok");
    }

    @Override
    public void onError(Integer messageId,
                        RongIMClient.ErrorCode errorCode)
    {
        FileLogger.getInstance().write(MicroGuidenceConversationFragment.class.getName(), "send err");
    }

}
