/*
 * Resets the service header on the teacher list when its popup closes. The arrow goes back to the
 * up icon and the label goes back to the normal color.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherListActivity;

public class TeacherListDismissListener implements PopupWindow.OnDismissListener
{
    final PriTeacherListActivity activity;

    public TeacherListDismissListener(PriTeacherListActivity act)
    {
        activity=act;
    }

    @Override
    public void onDismiss()
    {
        PriTeacherListActivity.getServiceArrow(activity).setImageResource(R.drawable.priteacherlist_up);
        PriTeacherListActivity.getServiceText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
