/*
 * Closes the dialog and submits a report through callSubmitReport with the fixed string "999", the
 * same call that the days and clear listeners make with typed input or an empty string.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;

public class StudentMainPageRecordListener implements View.OnClickListener {
    final StudentMainPageActivity activity;
    final AlertDialog dialog;

    public StudentMainPageRecordListener(StudentMainPageActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        StudentMainPageActivity.callSubmitReport(activity,"999");
    }
}
