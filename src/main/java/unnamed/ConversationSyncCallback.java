/*
 * Forwards one Conversation fetched by the IM client to the fans fragment's conversation handler,
 * as a message with what set to 5 and the list position in arg1. A null result is only logged, and
 * errors are ignored.
 */
package unnamed;

import android.os.Message;

import extend.rong.fragment.FansConversationListFragment;

import io.rong.imkit.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationSyncCallback extends RongIMClient.ResultCallback {
    final FansConversationListFragment fragment;
    final int position;

    public ConversationSyncCallback(FansConversationListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void sendConversationToHandler(Conversation conversation) {
        if(conversation == null) {
            RLog.d(this, "onEventMainThread", "getConversation : onSuccess, conversation = null");
        }
        else {
            // The handler needs both fields: obj carries the conversation and arg1 carries the
            // position given at construction.
            Message message = new Message();
            message.what = 5;
            message.obj = conversation;
            message.arg1 = position;
            FansConversationListFragment.getConversationHandler(fragment).sendMessage(message);
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }

    @Override
    public void onSuccess(Object result) {
        this.sendConversationToHandler(((Conversation)result));
    }
}
