/*
 * Restores the grade filter controls whenever the popup is dismissed. The arrow goes back to the
 * up icon and the grade-subject label to the tv_color9 text color.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.fragments.HJZYSearcherResultFragment;

public class ResultPopupDismissListener implements PopupWindow.OnDismissListener {
    final HJZYSearcherResultFragment fragment;

    public ResultPopupDismissListener(final HJZYSearcherResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        HJZYSearcherResultFragment.getGradeArrow(this.fragment).setImageResource(R.drawable.priteacherlist_up);
        HJZYSearcherResultFragment.getGradeSubjectText(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.tv_color9));
    }
}
