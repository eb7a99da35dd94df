/*
 * Result callback for sent messages that writes "server ok" or "server err" to the file log under
 * MicroGuidenceConversationFragment's class name. Its type matches the result callback
 * PenPointSender passes alongside the send callback.
 */
package unnamed;

import com.dranetra.fragments.MicroGuidenceConversationFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class MessageServerCallback extends RongIMClient.ResultCallback<Message>
{
    final MicroGuidenceConversationFragment fragment;

    public MessageServerCallback(MicroGuidenceConversationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Message message)
    {
        FileLogger.getInstance().write(MicroGuidenceConversationFragment.class.getName(), "server ok");
    }

    @Override
    public void onError(RongIMClient.ErrorCode code)
    {
        FileLogger.getInstance().write(MicroGuidenceConversationFragment.class.getName(), "server err");
    }
}
