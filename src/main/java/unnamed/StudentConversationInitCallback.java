/*
 * Receives the conversation list when the student list fragment initialises. It clears the
 * fragment's adapter, refills it from the filtered list, schedules a background ConversationTask
 * for each item and refreshes the view. It also posts an IntHolder on the RongContext event bus
 * after every successful load, so subscribers are told how many items the adapter now holds.
 * Errors are only logged.
 */
package unnamed;

import extend.rong.fragment.StudentConversationListFragment;

import io.rong.imkit.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class StudentConversationInitCallback extends RongIMClient.ResultCallback {
    final StudentConversationListFragment fragment;

    public StudentConversationInitCallback(StudentConversationListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleConversationList(List<Conversation> list) {
        RLog.d(this, "ConversationListFragment", new StringBuilder().append("initFragment onSuccess callback : list = ").append(list != null?Integer.valueOf(list.size()):"null").toString());
        // Clears old items so that a repeated init replaces the list instead of extending it.
        if(StudentConversationListFragment.getConversationAdapter(fragment) != null && StudentConversationListFragment.getConversationAdapter(fragment).getCount() != 0) {
            StudentConversationListFragment.getConversationAdapter(fragment).clear();
        }

        List<Conversation> filtered = ConversationFilter.filter(fragment.getActivity(), list);
        if(filtered != null && filtered.size() != 0) {
            fragment.fillConversationList(filtered, fragment.getActivity());
            // The count is read after filling, so each task's position matches the item passed
            // with it.
            for(int i = 0; i < StudentConversationListFragment.getConversationAdapter(fragment).getCount(); ++i) {
                RongContext.getInstance().executorBackground(fragment.new ConversationTask((UIConversation) StudentConversationListFragment.getConversationAdapter(fragment).getItem(i), i));
            }

            if(StudentConversationListFragment.getConversationListView(fragment) != null && StudentConversationListFragment.getConversationListView(fragment).getAdapter() != null) {
                StudentConversationListFragment.getConversationAdapter(fragment).notifyDataSetChanged();
            }

            // The posted value is the adapter count after filling; for example, an adapter holding
            // 3 items posts 3.
            IntHolder holder = new IntHolder();
            holder.value = StudentConversationListFragment.getConversationAdapter(fragment).getCount();
            RongContext.getInstance().getEventBus().post(holder);
        } else {
            // In the empty case the cleared adapter is refreshed, if one exists, so the view shows
            // no rows.
            if (StudentConversationListFragment.getConversationAdapter(fragment) != null) {
                StudentConversationListFragment.getConversationAdapter(fragment).notifyDataSetChanged();
            }
            // Posts a new IntHolder without setting value, so subscribers get an event even when
            // nothing was loaded.
            RongContext.getInstance().getEventBus().post(new IntHolder());
        }

    }

    @Override
    public void onSuccess(Object result) {
        // The raw result is cast without a check to a list of Conversation objects.
        handleConversationList((List)result);
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        RLog.d(this, "ConversationListFragment", "initFragment onError callback, e=" + e);
    }
}
