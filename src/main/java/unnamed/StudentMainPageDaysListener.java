/*
 * Checks the number of days typed into a dialog and submits it as a report.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dranetra.activity.StudentMainPageActivity;

public class StudentMainPageDaysListener implements View.OnClickListener {
    final StudentMainPageActivity activity;
    final EditText input;
    final AlertDialog dialog;

    public StudentMainPageDaysListener(StudentMainPageActivity activity, EditText input, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so "  5 " is sent as "5". Empty text or exactly "0" shows a toast
        // and keeps the dialog open, while "00" or "-1" pass this check unchanged.
        String days = input.getText().toString().trim();
        if (TextUtils.isEmpty(days) || "0".equals(days)) {
            ToastUtil.showShortToast("请输入天数!");
        } else {
            dialog.dismiss();
            StudentMainPageActivity.callSubmitReport(activity, days);
        }
    }
}
