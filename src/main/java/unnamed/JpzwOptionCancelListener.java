/*
 * Cancel button for the grade popup: it closes the popup and resets the grade label colour to
 * tv_color9, keeping the current grade filter and list as they are.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.activity.ActivityJPZW;

public class JpzwOptionCancelListener implements View.OnClickListener {

    final ActivityJPZW activity;

    public JpzwOptionCancelListener(ActivityJPZW activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityJPZW.getGradePopup(this.activity).dismiss();
        ActivityJPZW.getGradeText(this.activity).setTextColor(
                activity.getResources().getColor(R.color.tv_color9));
    }
}
