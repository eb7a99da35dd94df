/*
 * Submit handler for a text input dialog on CircleCardActivity: it trims the entered text and
 * refuses empty input with a toast; otherwise it closes the dialog and passes the text to
 * updateCircleName.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dranetra.circle.activity.CircleCardActivity;

public class SubmitTextListener implements View.OnClickListener{

    final CircleCardActivity activity;
    final EditText input;
    final AlertDialog dialog;

    public SubmitTextListener(CircleCardActivity activity, EditText input, AlertDialog dialog){
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = this.input.getText().toString().trim();
        // Because the text is trimmed first, input of only spaces counts as empty, and the dialog
        // stays open for another try.
        if (TextUtils.isEmpty(name)){
            ToastUtil.showShortToast("内容不能为空!");
        }else {
            this.dialog.dismiss();
            CircleCardActivity.updateCircleName(this.activity, name);
        }
    }
}
