/*
 * Dismiss listener that runs however its popup is closed and resets the grade-subject arrow to the
 * up image and the grade-subject label to the tv_color9 color.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherSearchResultActivity;

public class PriTeacherSearchDismissListener implements PopupWindow.OnDismissListener {

    final PriTeacherSearchResultActivity activity;

    public PriTeacherSearchDismissListener(PriTeacherSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        PriTeacherSearchResultActivity.getGradeSubjectArrow(activity).setImageResource(R.drawable.priteacherlist_up);
        PriTeacherSearchResultActivity.getGradeSubjectText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
