/*
 * Cancel button of the title menu popup: it dismisses titlePopup and calls setArrowUp(false),
 * leaving the selected type unchanged.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ActivityJPZW;

public class JpzwMenuCancelClickListener implements View.OnClickListener {

    final ActivityJPZW activity;

    public JpzwMenuCancelClickListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.titlePopup.dismiss();
        this.activity.setArrowUp(false);
    }
}
