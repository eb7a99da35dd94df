/*
 * Cancel button of the grade/subject popup on the teacher list. It closes that popup through the
 * activity's static helper and restores the label's normal color.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherListActivity;

public class TeacherListResetClickListener implements View.OnClickListener
{
    final PriTeacherListActivity activity;

    public TeacherListResetClickListener(PriTeacherListActivity act)
    {
        activity=act;
    }

    @Override
    public void onClick(View v)
    {
        PriTeacherListActivity.dismissGradePopupStatic(activity);
        PriTeacherListActivity.getGradeSubText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
