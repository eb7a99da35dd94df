/*
 * Cancel button of the sort popup on the search result screen. It closes the popup and restores
 * the sort label's normal color, leaving the chosen filter as it is.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherSearchResultActivity;

public class SearchResultFilterCancelClickListener implements View.OnClickListener
{
    final PriTeacherSearchResultActivity activity;

    public SearchResultFilterCancelClickListener(PriTeacherSearchResultActivity act)
    {
        activity=act;
    }

    @Override
    public void onClick(View v)
    {
        PriTeacherSearchResultActivity.getSortPopup(activity).dismiss();
        PriTeacherSearchResultActivity.getSmartSortText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
