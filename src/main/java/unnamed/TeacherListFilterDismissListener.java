/*
 * Resets the sort header on the teacher list when the sort popup closes. The arrow goes back to
 * the up icon and the label goes back to the normal color.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherListActivity;

public class TeacherListFilterDismissListener implements PopupWindow.OnDismissListener
{
    final PriTeacherListActivity activity;

    public TeacherListFilterDismissListener(PriTeacherListActivity act)
    {
        activity=act;
    }

    @Override
    public void onDismiss()
    {
        PriTeacherListActivity.getSortArrow(activity).setImageResource(R.drawable.priteacherlist_up);
        PriTeacherListActivity.getSortText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
