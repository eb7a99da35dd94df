package unnamed;

import android.view.View;

import com.dranetra.fragments.MyFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Asks the chat client for the unread messages of the given conversation types and shows the My
 * tab's message red dot when there are any.
 */
public class UnreadListenerRegistrar implements Runnable {

    final MyFragment fragment;
    final Conversation.ConversationType[] types;

    public UnreadListenerRegistrar(MyFragment fragment, Conversation.ConversationType[] types) {
        this.fragment = fragment;
        this.types = types;
    }

    @Override
    public void run() {
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            return;
        }
        RongIM.getInstance().getRongIMClient().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                MyFragment.getMsgRedDot(fragment).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types);
    }
}
