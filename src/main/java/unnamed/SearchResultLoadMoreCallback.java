/*
 * Handles the result of the push-list request on the search result screen. With no data it shows
 * the empty layout. Otherwise it fills the list and shows the push tips. The filter header is
 * shown only when at least one of the four filters is set.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.PriTeacherSearchResultActivity;
import com.dranetra.model.PriTeacherSearchModel;

import java.util.List;

public class SearchResultLoadMoreCallback extends PriTeacherPushListTask
{
    final PriTeacherSearchResultActivity activity;

    public SearchResultLoadMoreCallback(PriTeacherSearchResultActivity act)
    {
        activity=act;
    }

    @Override
    protected void onResult(List<PriTeacherSearchModel> datas,int errCode)
    {
        DialogManager.getInstance().dismiss();
        // no data, show empty layout
        if (datas == null || datas.size() == 0)
        {
            PriTeacherSearchResultActivity.getPushTips(activity).setVisibility(View.GONE);
            PriTeacherSearchResultActivity.getListContainer(activity).showNoData();
            return;
        }

        PriTeacherSearchResultActivity.getPushTips(activity).setVisibility(View.VISIBLE);
        // setTeachers replaces the adapter contents rather than appending.
        PriTeacherSearchResultActivity.getAdapter(activity).setTeachers(datas);
        // The header stays visible if any one of the grade/subject, service, sort or extra filters
        // is non-blank; only when all four are blank is it hidden.
        if (!StringUtil.isBlank(PriTeacherSearchResultActivity.getGradeSubjectFilter(activity))
                || !StringUtil.isBlank(PriTeacherSearchResultActivity.getServiceFilter(activity)) ||
                !StringUtil.isBlank(PriTeacherSearchResultActivity.getSortFilter(activity))
                || !StringUtil.isBlank(PriTeacherSearchResultActivity.getExtraFilter(activity)))
        {
            PriTeacherSearchResultActivity.getHeaderLayout(activity).setVisibility(View.VISIBLE);
        }
        else
        {
            PriTeacherSearchResultActivity.getHeaderLayout(activity).setVisibility(View.GONE);
        }
    }
}
