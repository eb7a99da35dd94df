/*
 * Cancel button of the service popup on the teacher list. It closes the popup and restores the
 * service label's normal color, without changing the selection.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherListActivity;

public class TeacherListCancelClickListener implements View.OnClickListener
{
    final PriTeacherListActivity activity;

    public TeacherListCancelClickListener(PriTeacherListActivity act)
    {
        activity=act;
    }


    @Override
    public void onClick(View v)
    {
        PriTeacherListActivity.getServicePopup(activity).dismiss();
        PriTeacherListActivity.getServiceText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
