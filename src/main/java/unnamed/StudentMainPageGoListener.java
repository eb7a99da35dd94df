/*
 * Confirm button that closes the dialog first and then calls callToggleBlacklist, so the dialog is
 * gone whatever that call does.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;

public class StudentMainPageGoListener implements View.OnClickListener {
    final StudentMainPageActivity activity;
    final AlertDialog dialog;

    public StudentMainPageGoListener(StudentMainPageActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        StudentMainPageActivity.callToggleBlacklist(activity);
    }
}
