/*
 * Confirm-button listener for a text dialog: it rejects blank input with a toast, and otherwise
 * closes the dialog and sends the text to updateNickname.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dranetra.activity.MyMaterialActivity;

// 非空文本确认监听器
public class NonEmptyTextConfirmListener implements View.OnClickListener {
  final MyMaterialActivity activity;
  final EditText editText;
  final Dialog dialog;

  public NonEmptyTextConfirmListener(
      MyMaterialActivity activity, EditText editText, Dialog dialog) {
    this.activity = activity;
    this.editText = editText;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Trimming first means input of only spaces counts as empty, and the dialog stays open for
    // another try.
    String text = editText.getText().toString().trim();
    if (TextUtils.isEmpty(text)) {
      ToastUtil.showShortToast("内容不能为空!");
    } else {
      dialog.dismiss();
      MyMaterialActivity.updateNickname(activity, text);
    }
  }
}
