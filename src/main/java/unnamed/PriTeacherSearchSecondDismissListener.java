/*
 * Dismiss listener that runs however its popup is closed and resets the service arrow to the up
 * image and the service label to the tv_color9 color.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.PriTeacherSearchResultActivity;

public class PriTeacherSearchSecondDismissListener implements PopupWindow.OnDismissListener {

    final PriTeacherSearchResultActivity activity;

    public PriTeacherSearchSecondDismissListener(PriTeacherSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        PriTeacherSearchResultActivity.getServiceArrow(activity).setImageResource(R.drawable.priteacherlist_up);
        PriTeacherSearchResultActivity.getServiceText(activity).setTextColor(activity.getResources().getColor(R.color.tv_color9));
    }
}
