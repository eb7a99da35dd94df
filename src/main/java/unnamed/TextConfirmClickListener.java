/*
 * Confirm-button listener that passes the trimmed text to the activity's modifyNickname and then
 * closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dranetra.activity.MyMaterialActivity;

// 文本确认点击监听器
public class TextConfirmClickListener implements View.OnClickListener {
  final MyMaterialActivity activity;
  final EditText editText;
  final Dialog dialog;

  public TextConfirmClickListener(
      MyMaterialActivity activity, EditText editText, Dialog dialog) {
    this.activity = activity;
    this.editText = editText;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Unlike NonEmptyTextConfirmListener, an empty string left after trimming is still passed on.
    String newName = editText.getText().toString().trim();
    activity.modifyNickname(newName);
    this.dialog.dismiss();
  }
}
