/*
 * Confirm button for a text-input dialog: it reads the typed reason and passes it to
 * callSubmitBlockReason.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dranetra.activity.StudentMainPageActivity;

public class StudentMainPageInputConfirmListener implements View.OnClickListener {
    final StudentMainPageActivity activity;
    final EditText input;
    final AlertDialog dialog;

    public StudentMainPageInputConfirmListener(StudentMainPageActivity activity, EditText input, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so input of only spaces counts as empty; a toast then appears
        // and the dialog stays open for another try. Otherwise the dialog closes before the reason
        // is submitted.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("内容不能为空!");
        } else {
            dialog.dismiss();
            StudentMainPageActivity.callSubmitBlockReason(activity, content);
        }
    }
}
