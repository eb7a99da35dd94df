/*
 * Handles one page of search results for the result screen. The activity's current page index
 * selects between replacing the list (page 1) and appending to it. The pull-to-refresh mode is
 * then set from how many rows arrived compared with the page size. The progress dialog is always
 * dismissed first, whatever the result.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.view.View;

import com.dranetra.activity.PriTeacherSearchResultActivity;
import com.dranetra.model.PriTeacherSearchModel;

import java.util.List;

public class SearchResultFirstPageCallback extends PriTeacherSearchTask
{
    final PriTeacherSearchResultActivity activity;

    public SearchResultFirstPageCallback(PriTeacherSearchResultActivity act,int index,int size)
    {
        super(index,size);
        activity=act;
    }


    @Override
    protected void onResult(List<PriTeacherSearchModel> datas,int errCode)
    {
        DialogManager.getInstance().dismiss();
        // Checks the activity's current page index.
        if (PriTeacherSearchResultActivity.getPageIndex(activity) == 1)
        {
            // An empty first page hands off to loadData and disables pulling. The early return
            // skips the header, tips and mode handling below.
            if (datas == null || datas.size() == 0)
            {
                PriTeacherSearchResultActivity.loadData(activity);
                PriTeacherSearchResultActivity.getListView(activity).setMode(PullToRefreshBase.Mode.DISABLED);
                return;
            }

            PriTeacherSearchResultActivity.getListContainer(activity).showList();
            PriTeacherSearchResultActivity.getAdapter(activity).setTeachers(datas);
            // Scrolls back to the top, so a new result set is not shown at the old scroll offset.
            PriTeacherSearchResultActivity.getListView(activity).setSelection(0);
        }
        else
        {
            PriTeacherSearchResultActivity.getAdapter(activity).appendTeachers(datas);
        }

        PriTeacherSearchResultActivity.getHeaderLayout(activity).setVisibility(View.VISIBLE);
        PriTeacherSearchResultActivity.getPushTips(activity).setVisibility(View.GONE);

        // A full page suggests more data may exist, so both pulls are enabled. For example, with
        // page size 10, ten rows enable BOTH, while four rows leave the mode unchanged.
        if (datas != null && datas.size() == PriTeacherSearchResultActivity.getPageSize(activity))
        {
            PriTeacherSearchResultActivity.getListView(activity).setMode(PullToRefreshBase.Mode.BOTH);
        }

        // Ends the spinner of whichever pull started this request.
        if (PriTeacherSearchResultActivity.getListView(activity).isRefreshing())
        {
            PriTeacherSearchResultActivity.getListView(activity).onRefreshComplete();
        }

        // An empty later page means nothing more to load, so only pull-down refresh stays enabled.
        if (datas == null || datas.size() == 0)
        {
            PriTeacherSearchResultActivity.getListView(activity).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

    }
}
