/*
 * Pull-to-refresh handler of the search result list. Pulling down reloads from page 1. Pulling up
 * advances the activity's page index and requests that next page. Both share the activity's single
 * page counter.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dranetra.activity.PriTeacherSearchResultActivity;

public class SearchResultRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    final PriTeacherSearchResultActivity activity;

    public SearchResultRefreshListener(PriTeacherSearchResultActivity act)
    {
        activity=act;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshLayout)
    {
        // fetch data of first page
        PriTeacherSearchResultActivity.setPageIndex(activity, 1);
        PriTeacherSearchResultActivity.requestPage(activity,PriTeacherSearchResultActivity.getPageIndex(activity));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshLayout)
    {
        // The increment comes before the request, so the request asks for the next page. For
        // example, after page 2 has loaded, the pull-up requests page 3.
        PriTeacherSearchResultActivity.incrementPageIndex(activity);
        PriTeacherSearchResultActivity.requestPage(activity,PriTeacherSearchResultActivity.getPageIndex(activity));
    }
}
