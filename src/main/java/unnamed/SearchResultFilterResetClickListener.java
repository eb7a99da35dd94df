/*
 * Cancel button of the grade/subject popup on the search result screen. It closes the popup,
 * points the arrow back up and restores the label's normal color, without changing any filter.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherSearchResultActivity;

public class SearchResultFilterResetClickListener implements View.OnClickListener
{
    final PriTeacherSearchResultActivity activity;

    public SearchResultFilterResetClickListener(PriTeacherSearchResultActivity act)
    {
        activity=act;
    }

    @Override
    public void onClick(View v)
    {
        PriTeacherSearchResultActivity.getGradePopup(activity).dismiss();
        PriTeacherSearchResultActivity.getGradeSubjectArrow(activity).setImageResource(R.drawable.priteacherlist_up);
        PriTeacherSearchResultActivity.getGradeSubjectText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
