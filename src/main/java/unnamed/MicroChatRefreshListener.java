/*
 * Loads older chat history when the chat list is pulled up. It moves the fragment to its next page
 * and requests it, and ChatMessagesLoadCallback prepends any page other than 1.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.fragments.MicroChatDetailFragment;

public class MicroChatRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    final MicroChatDetailFragment fragment;

    public MicroChatRefreshListener(MicroChatDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        MicroChatDetailFragment.nextPage(fragment);
        fragment.requestPage();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }
}
