/*
 * Delivers a conversation list from the IM client to the fragment's getSyncHandler handler. The
 * message uses what 4, with obj holding the list and arg1 holding the position fixed at
 * construction. Failures are ignored.
 */
package unnamed;

import android.os.Message;

import extend.rong.fragment.FansConversationListFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ListSyncCallbackC extends RongIMClient.ResultCallback {

    final FansConversationListFragment fragment;
    final int position;
    public ListSyncCallbackC(FansConversationListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void sendListToHandler(List<Conversation> conversations) {
        // Each callback result gets its own Message; obj receives the list as cast from the raw
        // result.
        Message message = new Message();
        message.what = 4;
        message.obj = conversations;
        message.arg1 = position;
        FansConversationListFragment.getSyncHandler(fragment).sendMessage(message);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }

    @Override
    public void onSuccess(Object result) {
        this.sendListToHandler(((List)result));
    }
}
