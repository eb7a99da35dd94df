/*
 * Cancel button of the sort popup on the teacher list. It closes the popup and restores the sort
 * label's normal color, leaving the sort type as it is.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherListActivity;

public class TeacherListFilterCancelClickListener implements View.OnClickListener
{
    final PriTeacherListActivity activity;

    public TeacherListFilterCancelClickListener(PriTeacherListActivity act)
    {
        activity=act;
    }


    @Override
    public void onClick(View v)
    {
        PriTeacherListActivity.getSortPopup(activity).dismiss();
        PriTeacherListActivity.getSortText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
