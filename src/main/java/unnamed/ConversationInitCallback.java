/*
 * Receives the conversation list from the IM client when the fans list fragment initialises, and
 * rebuilds the fragment's adapter from it. The list goes through ConversationFilter before
 * filling. Each resulting adapter item then gets a ConversationTask on the background executor,
 * carrying its position, and the adapter is told to redraw. Errors are only logged.
 */
package unnamed;

import extend.rong.fragment.FansConversationListFragment;

import io.rong.imkit.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ConversationInitCallback extends RongIMClient.ResultCallback {
    final FansConversationListFragment fragment;

    public ConversationInitCallback(FansConversationListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleConversationList(List<Conversation> list) {
        RLog.d(this, "FansConversationListFragment", new StringBuilder().append("initFragment onSuccess callback : list = ").append(list != null?Integer.valueOf(list.size()):"null").toString());
        // Existing items are cleared first, so a repeated init replaces the list instead of adding
        // to it.
        if(FansConversationListFragment.getConversationAdapter(fragment) != null && FansConversationListFragment.getConversationAdapter(fragment).getCount() != 0) {
            FansConversationListFragment.getConversationAdapter(fragment).clear();
        }

        List<Conversation> filtered = ConversationFilter.filter(fragment.getActivity(), list);
        if(filtered != null && filtered.size() != 0) {
            fragment.fillConversationList(filtered, fragment.getActivity());
            // The loop bound is read after fillConversationList, so each task's position index
            // matches the adapter item it was built from.
            for(int i = 0; i < FansConversationListFragment.getConversationAdapter(fragment).getCount(); ++i) {
                RongContext.getInstance().executorBackground(fragment.new ConversationTask((UIConversation) FansConversationListFragment.getConversationAdapter(fragment).getItem(i), i));
            }

            // The adapter is notified only when the list view exists and has an adapter attached.
            if(FansConversationListFragment.getConversationListView(fragment) != null && FansConversationListFragment.getConversationListView(fragment).getAdapter() != null) {
                FansConversationListFragment.getConversationAdapter(fragment).notifyDataSetChanged();
            }
        } else if(FansConversationListFragment.getConversationAdapter(fragment) != null) {
            FansConversationListFragment.getConversationAdapter(fragment).notifyDataSetChanged();
        }

    }

    @Override
    public void onSuccess(Object result) {
        // The raw result is cast without a check to a list of Conversation objects.
        handleConversationList((List)result);
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        RLog.d(this, "FansConversationListFragment", "initFragment onError callback, e=" + e);
    }
}
