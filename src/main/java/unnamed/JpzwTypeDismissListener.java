/*
 * When the genre popup closes, puts its header back to rest: the genre arrow returns to the up
 * drawable and the genre label to the tv_color9 colour.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.ActivityJPZW;

public class JpzwTypeDismissListener implements PopupWindow.OnDismissListener {

    final ActivityJPZW activity;

    public JpzwTypeDismissListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ActivityJPZW.getGenreArrow(this.activity).setImageResource(
                R.drawable.priteacherlist_up);
        ActivityJPZW.getGenreText(this.activity).setTextColor(
                activity.getResources().getColor(R.color.tv_color9));
    }
}
