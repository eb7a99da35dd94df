/*
 * Shows the activity's manager popup anchored below the clicked view.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;

public class StudentMainPageMenuClickListener implements View.OnClickListener {
    final StudentMainPageActivity activity;

    public StudentMainPageMenuClickListener(StudentMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null popup makes the click do nothing; otherwise the popup drops below v, shifted 80
        // dp to the left and 15 dp down.
        if (StudentMainPageActivity.getManagerPopup(activity) != null) {
            StudentMainPageActivity.getManagerPopup(activity).showAsDropDown(v,
                    -DensityUtils.dpToPx(80.0F), DensityUtils.dpToPx(15.0F));
        }
    }
}
