/*
 * Retry button of the search result screen. It resets to page 1 and requests it again, so the
 * response replaces the list.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.PriTeacherSearchResultActivity;

public class SearchResultRetryClickListener implements View.OnClickListener
{
    final PriTeacherSearchResultActivity activity;

    public SearchResultRetryClickListener(PriTeacherSearchResultActivity act)
    {
        activity=act;
    }


    @Override
    public void onClick(View v)
    {
        PriTeacherSearchResultActivity.setPageIndex(activity, 1);
        PriTeacherSearchResultActivity.requestPage(activity,PriTeacherSearchResultActivity.getPageIndex(activity));
    }
}
