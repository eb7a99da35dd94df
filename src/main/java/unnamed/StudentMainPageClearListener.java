/*
 * Dialog button handler that closes the dialog and then submits a report through callSubmitReport
 * with an empty string.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;

public class StudentMainPageClearListener implements View.OnClickListener {
    final StudentMainPageActivity activity;
    final AlertDialog dialog;

    public StudentMainPageClearListener(StudentMainPageActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Passes "" rather than a number, whereas StudentMainPageDaysListener refuses empty input.
        StudentMainPageActivity.callSubmitReport(activity, "");
    }
}
