package unnamed;

import com.dranetra.fragments.MicroChatDetailFragment;

public class MicroChatRefreshListener implements PullToRefreshLayout.OnRefreshListener
{
    final MicroChatDetailFragment fragment;

    public MicroChatRefreshListener(MicroChatDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshLayout refreshView) {
        // The page is advanced before the request, so the next page is fetched. Pull-down does
        // nothing.
        MicroChatDetailFragment.nextPage(fragment);
        fragment.requestPage();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshLayout refreshView) {

    }
}
