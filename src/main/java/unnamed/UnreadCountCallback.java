/*
 * Applies an unread message count fetched by the IM client to one conversation item. It then asks
 * the fans fragment's adapter to rebind the row at that position into its current on-screen view.
 * Errors only print a message to standard error.
 */
package unnamed;

import android.view.View;

import extend.rong.fragment.FansConversationListFragment;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;

public class UnreadCountCallback extends RongIMClient.ResultCallback {
    final FansConversationListFragment fragment;
    final UIConversation conversation;
    final int position;

    public UnreadCountCallback(FansConversationListFragment fragment, UIConversation conversation, int position) {
        this.fragment = fragment;
        this.conversation = conversation;
        this.position = position;
    }

    public void updateUnreadCount(Integer count) {
        // The count is stored on the conversation object first, so the following getView call
        // renders the new value.
        this.conversation.setUnReadMessageCount(count.intValue());
        int itemPosition = position;
        // getChildAt takes an index among the visible children, so the adapter position is offset
        // by the first visible one; for example, item 12 with first visible 9 is child 3. When the
        // row is off screen, getChildAt returns null.
        View itemView = FansConversationListFragment.getConversationListView(fragment).getChildAt(itemPosition - FansConversationListFragment.getConversationListView(fragment).getFirstVisiblePosition());
        // The returned view is discarded. Passing the existing child as convertView lets the
        // adapter redraw that row in place.
        FansConversationListFragment.getConversationAdapter(fragment).getView(itemPosition, itemView, FansConversationListFragment.getConversationListView(fragment));
    }
    @Override
    public void onSuccess(Object result) {
        updateUnreadCount((Integer) result);
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        System.err.print("Throw exception when get unread message count from ipc remote side!");
    }
}
