/*
 * Whenever the popup it is attached to closes, calls setArrowUp(false) on the held activity, as
 * JpzwMenuCancelClickListener does.
 */
package unnamed;

import android.widget.PopupWindow;

import com.dranetra.activity.ActivityJPZW;

public class JpzwPopupDismissListener implements PopupWindow.OnDismissListener {

    final ActivityJPZW activity;

    public JpzwPopupDismissListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.setArrowUp(false);
    }
}
