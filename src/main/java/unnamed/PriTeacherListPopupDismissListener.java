/*
 * Dismiss listener for the grade popup on the private teacher list; it resets the arrow to the
 * priteacherlist_up image and the label colour to tv_color9.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherListActivity;

/**
 * 私家老师列表弹窗关闭监听器
 */
public class PriTeacherListPopupDismissListener implements PopupWindow.OnDismissListener {

    final PriTeacherListActivity activity;

    public PriTeacherListPopupDismissListener(PriTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        PriTeacherListActivity.getGradeArrow(activity).setImageResource(R.drawable.priteacherlist_up);
        PriTeacherListActivity.getGradeSubText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }

}
