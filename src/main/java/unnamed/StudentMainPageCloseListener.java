/*
 * Click handler that only closes the given dialog; it makes no call back into the activity and
 * submits nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;

public class StudentMainPageCloseListener implements View.OnClickListener {
    final StudentMainPageActivity activity;
    final AlertDialog dialog;

    public StudentMainPageCloseListener(StudentMainPageActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
