/*
 * Applies one page of tutor chat messages from TutorChatListRequest to MicroChatDetailFragment.
 * The first page replaces the list. Later pages, requested by pulling up in
 * MicroChatRefreshListener, are added in front as older history.
 */
package unnamed;

import com.dranetra.fragments.MicroChatDetailFragment;

import java.util.LinkedList;

public class ChatMessagesLoadCallback extends TutorChatListRequest {

    final MicroChatDetailFragment fragment;

    public ChatMessagesLoadCallback(MicroChatDetailFragment fragment, int page, int size, String tutorId) {
        super(page, size, tutorId);
        this.fragment = fragment;
    }

    @Override
    public void onResult(LinkedList<ChatMessage> msgs, int code)
    {
        // Page 1 is a fresh load, and an empty or null result shows the no-data view instead of
        // the list.
        if (MicroChatDetailFragment.getPage(fragment) == 1)
        {
            if (msgs == null || msgs.size() == 0) {
                MicroChatDetailFragment.getListContainer(fragment).showNoData();
            } else {
                MicroChatDetailFragment.getListContainer(fragment).showList();
                MicroChatDetailFragment.getAdapter(fragment).clearItems();
                MicroChatDetailFragment.getAdapter(fragment).appendItemsAndScroll(msgs);
                // Uses msgs.size() as the selection position so the list opens at the end of the
                // loaded messages rather than at the top.
                MicroChatDetailFragment.getRefreshList(fragment).setSelection(msgs.size());
            }
        }
        else
        {
            // Later pages end the pull-to-refresh spinner first, then put their messages before
            // the ones already shown.
            MicroChatDetailFragment.getRefreshList(fragment).onRefreshComplete();
            MicroChatDetailFragment.getAdapter(fragment).prependItems(msgs);
        }
    }
}
