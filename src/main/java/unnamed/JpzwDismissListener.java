/*
 * Runs when the words popup is dismissed, putting the words arrow back to the up drawable and the
 * words label back to the tv_color9 colour.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.ActivityJPZW;

public class JpzwDismissListener implements PopupWindow.OnDismissListener {

    final ActivityJPZW activity;

    public JpzwDismissListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ActivityJPZW.getWordsArrow(activity).setImageResource(
                R.drawable.priteacherlist_up);
        ActivityJPZW.getWordsText(activity).setTextColor(
                activity.getResources().getColor(R.color.tv_color9));
    }
}
