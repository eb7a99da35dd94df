/*
 * When the grade popup closes, restores its header: the grade arrow goes back to the up drawable
 * and the grade label returns to the tv_color9 colour, both reached through ActivityJPZW's static
 * accessors.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.ActivityJPZW;

public class JpzwArrowDismissListener implements PopupWindow.OnDismissListener {

    final ActivityJPZW activity;

    public JpzwArrowDismissListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ActivityJPZW.getGradeArrow(this.activity).setImageResource(
                R.drawable.priteacherlist_up);
        ActivityJPZW.getGradeText(this.activity).setTextColor(
                activity.getResources().getColor(R.color.tv_color9));
    }
}
