/*
 * Forwards each digital-pen point packet from Pen101DrawActivity to the conversation partner. The
 * bytes are wrapped in a PenPointMessage and sent as a private RongIM message to the fragment's
 * targetId. The send and result callbacks given at construction report the outcome.
 */
package unnamed;

import com.minobex.digitalpen.demo.Pen101DrawActivity;
import com.dranetra.fragments.MicroGuidenceConversationFragment;
import com.dranetra.module.custom.PenPointMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class PenPointSender implements Pen101DrawActivity.PenPTCallback {
    final MicroGuidenceConversationFragment fragment;
    final RongIMClient.SendMessageCallback sendCallback;
    final RongIMClient.ResultCallback resultCallback;

    public PenPointSender(MicroGuidenceConversationFragment fragment, RongIMClient.SendMessageCallback sendCallback, RongIMClient.ResultCallback resultCallback) {
        this.fragment = fragment;
        this.sendCallback = sendCallback;
        this.resultCallback = resultCallback;
    }

    @Override
    public void sendData(byte[] data)
    {
        // The packet length is logged before sending, for example "send data---:16" for 16 bytes.
        FileLogger.getInstance().write(MicroGuidenceConversationFragment.class.getName(), "send data---:" + data.length);

        PenPointMessage msg = new PenPointMessage(data);
        // Push content and push data are passed as empty strings.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, fragment.targetId, msg, "", "", sendCallback, resultCallback);
    }
}
